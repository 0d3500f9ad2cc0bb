/*
 * Loads the user's lists from DataAccess as CheckableItems, sorts them by collated name and wraps
 * them in a CheckableItemAdapter. The check marks live in the static checkedStates array, shared
 * by all instances; it is created on the first load, grown when more lists appear, and passed to
 * the adapter. getCheckedIds, checkAll and uncheckAll read and write that array by adapter
 * position. Each constructor loads, optionally removes one item, sorts and only then builds the
 * adapter, so the adapter sees the final order.
 */
package com.braverel.shopteo.modules.checklist;

import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.common.CategoryIcons;
import com.braverel.shopteo.common.SortComparators;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.model.Plan;
import com.braverel.shopteo.model.PositionedList;
import com.braverel.shopteo.definitions.callbacks.ListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChecklistManager {

    /**
     * Persists across instances and is never shrunk, so marks from an earlier screen carry over by
     * index.
     */
    public static boolean[] checkedStates = null;

    private CheckableItemAdapter adapter = null;
    private ArrayList<ListItem> items = null;

    public ChecklistManager() {
        items = loadAllItems();
        sortItems();
        adapter = new CheckableItemAdapter(items, checkedStates);
    }

    /**
     * Drops the item whose getDescriptionId equals exceptId. Only the first match is removed, and
     * no match leaves the list as it is.
     */
    public ChecklistManager(int exceptId) {
        items = loadItems();
        removeItemWithId(exceptId);
        sortItems();

        adapter = new CheckableItemAdapter(items, checkedStates);
    }

    private void removeItemWithId(int id) {
        // The break matters: continuing the for-each after ArrayList.remove would throw
        // ConcurrentModificationException.
        for (ListItem listItem : items) {
           if (id == listItem.getDescriptionId()) {
               items.remove(listItem);
               break;
           }
        }
    }

    public CheckableItemAdapter getAdapter() {
        return adapter;
    }

    private ArrayList<ListItem> loadItems() {
        ArrayList<ListItem> result = null;
        // With the tabs feature on, only the entries stored under the "template"/"bag" key are
        // offered; otherwise all lists are.
        if (FeatureFlags.isTabsEnabled()) {
            result = loadTemplateItems();
        } else {
            result = loadAllItems();
        }
        return result;
    }

    private ArrayList<ListItem> loadAllItems() {
        List checkable = DataAccess.getInstance().getAllLists();
        // Only the first load sizes the array; later, larger lists are handled by
        // growCheckedStates in the build step.
        if (checkedStates == null) {
            checkedStates = new boolean[checkable.size()];
        }
        return buildItems(checkable);
    }

    private ArrayList<ListItem> loadTemplateItems() {
        ArrayList<PositionedList> checkable = DataAccess.getInstance()
                .getEntriesByKey("template", "bag");
        if (checkedStates == null) {
            checkedStates = new boolean[checkable.size()];
        }
        return buildTemplateItems(checkable);
    }

    private ArrayList<ListItem> buildItems(List<Plan> list) {
        ArrayList<ListItem> checkableItems = new ArrayList<>();
        int count = list.size();
        growCheckedStates(list, count);
        if (list != null) {
            for (int i = 0; i < count; i++) {
                Plan list_ = list.get(i);
                int id = list_.getId();
                String name = list_.getName();
                Integer iconResId = CategoryIcons.getIconRes(list_.getId());
                // The initial flag comes from the state at the same load index, which is before
                // sortItems reorders the list.
                boolean checked = checkedStates != null ? checkedStates[i] : false;
                checkableItems.add(new CheckableItem(id, name, iconResId, checked, -1));
            }
        }
        return checkableItems;
    }

    private ArrayList<ListItem> buildTemplateItems(List<PositionedList> list) {
        ArrayList<ListItem> checkableItems = new ArrayList<>();
        int count = list.size();
        growCheckedStates(list, count);
        if (list != null) {
            for (int i = 0; i < count; i++) {
                PositionedList list_ = list.get(i);
                int id = list_.getId();
                String name = list_.getName();
                // Template items carry their stored position as the count, where plain lists get
                // -1.
                int order = list_.getPosition();
                Integer iconResId = CategoryIcons.getIconRes(list_.getId());
                boolean checked = checkedStates != null ? checkedStates[i] : false;
                checkableItems.add(new CheckableItem(id, name, iconResId, checked, order));
            }
        }
        return checkableItems;
    }

    // Enlarges the shared state array when the list has grown, keeping the old states
    private void growCheckedStates(List<? extends Plan> list, int count) {
        // Grows only, never shrinks. For example, length 3 and count 5 give a new array of 5 with
        // the first three states copied and the last two false; with 2 lists, the array stays at
        // 3.
        if (count > checkedStates.length) {
            boolean[] tmp = checkedStates;
            checkedStates = new boolean[list.size()];
            for (int i = 0; i < tmp.length; i++) {
                checkedStates[i] = tmp[i];
            }
        }
    }

    public ArrayList<Integer> getCheckedIds() {
        ArrayList<Integer> result = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            CheckableItem item = (CheckableItem) adapter.getItem(i);
            // The result comes from checkedStates by adapter position, not from each item's own
            // flag, and each id is the item's getDescriptionId.
            if (checkedStates[i]) {
                result.add(item.getDescriptionId());
            }
        }
        return result;
    }

    public void uncheckAll() {
        int count = adapter.getCount();
        for (int i=0; i<count; i++) {
            CheckableItem item = (CheckableItem) adapter.getItem(i);
            // The item flag and the shared array are both set so that getView, which restores each
            // checkbox from the array, agrees with getCheckedIds; refresh then redraws the rows.
            item.setChecked(false);
            checkedStates[i] = false;
        }
        refresh();
    }

    public void checkAll() {
        int count = adapter.getCount();
        for (int i=0; i<count; i++) {
            CheckableItem item = (CheckableItem) adapter.getItem(i);
            item.setChecked(true);
            checkedStates[i] = true;
        }
        refresh();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private void sortItems() {
        // Sorts by collated name, so case and accents are ordered by the comparator's collator
        // rules rather than by raw char codes.
        Collections.sort(items, SortComparators.byNameCollated());
    }

}
