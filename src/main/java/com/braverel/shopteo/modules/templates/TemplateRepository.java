/*
 * Data source for the templates screen. It loads template entries from DataAccess, wraps each one
 * as a TemplateItem, sorts them by the saved preference and exposes them through a
 * TemplateListAdapter that wraps the same list. FeatureFlags.isAdsEnabled chooses the query:
 * entries keyed "template"/"bag" with their positions, or all lists with a count of zero. Rename,
 * removal and refresh each change that shared list and then notify the adapter. One static
 * ItemFilter validates names both for new templates and for edits.
 */
package com.braverel.shopteo.modules.templates;

import android.widget.ArrayAdapter;

import com.braverel.shopteo.App;
import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.common.SortComparators;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.model.Plan;
import com.braverel.shopteo.model.PositionedList;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.definitions.callbacks.ItemListener;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.list.ListTracker;
import com.braverel.shopteo.modules.list.classes.BaseItem;
import com.braverel.shopteo.modules.list.classes.CountedItem;
import com.braverel.shopteo.modules.list.classes.ItemFilter;
import com.braverel.shopteo.modules.ListActions.ActionMessages;
import com.braverel.shopteo.modules.settings.AppSettings;

import java.util.ArrayList;
import java.util.Collections;

public class TemplateRepository implements ItemDataSource {

    /**
     * Built over the items list itself, so changes to items show up in the adapter once it is
     * notified.
     */
    private ArrayAdapter adapter = null;
    private ArrayList<ListItem> items = null;
    /**
     * Created lazily by getCallbacks and shared by every instance and by AddTemplatePage.
     */
    private static ItemFilter callbacks = null;
    private TemplateSortPrefs prefs;

    @Override
    public ListItem getItem(int position) {
        return getCountedItem(position);
    }

    public TemplateRepository(App app, ItemListener listener) {
        this.prefs = new TemplateSortPrefs(app);
        // Items are loaded and sorted before the adapter is built, because the adapter wraps this
        // exact list.
        items = loadItems();

        sortItems();

        adapter = new TemplateListAdapter(items, listener);
    }

    @Override
    public ArrayList<? extends ListItem> getAllItems() {
        return items;
    }

    @Override
    public int indexOf(BaseItem sample) {
        // Lookup by sample isn't supported here; callers always get -1.
        return -1;
    }

    @Override
    public int updateItem(int position, EditableItem data) {
        TemplateItem item = (TemplateItem) getCountedItem(position);

        String newName = data.getName();
        // Renames the entry in the data cache first, then updates the in-memory title, then
        // re-sorts and notifies so the row moves to where the current sort key places it.
        DataAccess.getInstance().getDataCache().renameItem(item.getDescriptionId(), newName);
        item.setTitle(newName);
        sort();
        return 0;
    }

    @Override
    public void removeItem(int position) {
        TemplateItem item = (TemplateItem) items.get(position);
        // Removal is delegated to attachListener, which drops the row and passes the template id
        // to ListTracker.
        attachListener(item);
    }

    @Override
    public void clear() {}

    @Override
    public void attachListener(CountedItem item) {
        // Remove from content property
        int plId = item.getDescriptionId();
        items.remove(item);
        // Remove visually
        adapter.remove((TemplateItem) item);

        // Remove from database
        ListTracker.trackTemplateView(plId);
        adapter.notifyDataSetChanged();
    }

    @Override
    public ItemFilter getGroup() {
        return getCallbacks();
    }

    public static ItemFilter getCallbacks() {
        if (callbacks == null) {
            callbacks = new ItemFilter() {

                @Override
                public boolean matches(EditableItem data) {
                    // enabled and label are ItemFilter fields: matches always enables the action
                    // and sets label to the rejection reason, or to an empty string when the name
                    // is accepted.
                    enabled = true;
                    // Emptiness is checked first, so an empty name reports the required-name
                    // message and never the duplicate one.
                    if (data.getName().isEmpty()) {
                        label = ActionMessages.templateNameRequiredInfo;
                        return false;
                    }

                    // If name exists in DB
                    if (DataAccess.getInstance().isNameTaken(data.getName(), true)) {
                        label = ActionMessages.duplicateTemplateInfo;
                        return false;
                    }

                    label = "";
                    return true;
                }

                @Override
                public boolean matchesPair(EditableItem oldValue, EditableItem newValue) {
                    // When nothing differs, the action is disabled and false is returned without
                    // touching label.
                    enabled = oldValue.differsFrom(newValue);
                    if (!enabled) {
                        return false;
                    }

                    // Check if valid at all
                    boolean valid = true;

                    // Example: a template named "Weekly" saved with "Weekly" and other fields
                    // changed leaves nameChanged false, so the duplicate check is skipped and the
                    // template's own name does not block the save.
                    boolean nameChanged = !newValue.getName().equals(oldValue.getName());

                    if (newValue.getName().isEmpty()) {

                        label = ActionMessages.templateNameRequiredInfo;
                        valid = false;
                    }

                    // Check if changed name is taken only if changed.
                    // As already existing name shouldn't be blocked for existing entry
                    else  if (nameChanged) {
                        if (DataAccess.getInstance().isNameTaken(newValue.getName(), true)) {
                            label = ActionMessages.duplicateTemplateInfo;
                            valid = false;
                        }
                    }

                    // label is cleared only when valid; on failure it keeps the message set above.
                    if (valid) {
                        label = "";
                    }
                    return valid;
                }

            };
        }

        return callbacks;
    }

    @Override
    public boolean isEmpty() {
        // Emptiness comes from the adapter, which wraps the items list.
        return adapter.isEmpty();
    }

    @Override
    public BaseItem findItem(ListItem item) {
        // Returns a new BaseItem built from the description, not an entry of this list.
        return new BaseItem(item.getDescription());
    }

    @Override
    public ListItem getItemAt(int position) {
        return (TemplateItem) adapter.getItem(position);
    }

    public CountedItem getCountedItem(int position) {
        // The cast holds because both converters create only TemplateItem entries.
        return (TemplateItem) adapter.getItem(position);
    }

    @Override
    public ArrayAdapter getArrayAdapter() {
        return adapter;
    }

    private ArrayList<ListItem> loadItems() {
        // The flag is read on each load, so a refresh after it changes switches the query.
        return FeatureFlags.isAdsEnabled() ? loadBagItems() :  loadDefaultItems();
    }

    private ArrayList<ListItem> loadDefaultItems() {
        ArrayList<Plan> items = DataAccess.getInstance().getAllLists();
        return convertPlainItems(items);
    }

    /**
     * Load entries from Items
     * @return result array
     */
    private ArrayList<ListItem> loadBagItems() {
        ArrayList<PositionedList> items = DataAccess.getInstance().getEntriesByKey("template", "bag");
        return convertBagItems(items);
    }

    /**
     * Convert database entries to template items
     * @param items entries from database
     * @return result TemplateItem array
     */
    private ArrayList<ListItem> convertPlainItems(ArrayList<Plan> items) {
        ArrayList<ListItem> result = new ArrayList<ListItem>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                Plan entry = items.get(i);
                // Plain lists use the two-argument constructor, so their count is 0.
                result.add(new TemplateItem(entry.getId(), entry.getName()));
            }
        }
        return result;
    }

    /**
     * Convert database entries to template items with their position
     * @param items entries from database
     * @return result TemplateItem array
     */
    private ArrayList<ListItem> convertBagItems(ArrayList<PositionedList> items) {
        ArrayList<ListItem> result = new ArrayList<ListItem>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                PositionedList entry = items.get(i);
                // The entry's position becomes the count that the adapter shows.
                result.add(new TemplateItem(entry.getId(), entry.getName(), entry.getPosition()));
            }
        }
        return result;
    }


    @Override
    public void refreshData(ItemDataSource.RefreshMode refreshMode) {
        // Cleared and refilled in place rather than replaced, because the adapter keeps a
        // reference to this list object.
        items.clear();
        items.addAll(loadItems());

        sortItems();
        adapter.notifyDataSetChanged();
    }

    /**
     * Sort items by saved key
     */
    private void sortItems() {
        // Sort items if necessary
        String key = prefs.getSortKey();
        // The saved key is compared with the string form of each TravelSortMode ordinal; any other
        // key leaves the loaded order unchanged.
        if (key.equals(Integer.toString(AppSettings.TravelSortMode.ALPHABETICAL.ordinal()))) {
            Collections.sort(items, SortComparators.<ListItem>byNameCollated());
        } else if (key.equals(Integer.toString(AppSettings.TravelSortMode.BY_DATE_ADD.ordinal()))) {
            // Sorts by id, highest first.
            Collections.sort(items, SortComparators.<ListItem>byIdDescending());
        }
    }

    /**
     * Refresh items.
     * Resort with current value.
     */
    @Override
    public void sort() {
        sortItems();
        adapter.notifyDataSetChanged();
    }

    /**
     * Handle existing item rename in database.
     *
     * @param position row index to update
     * @param data filter edit data
     */
    @Override
    public void insertItem(int position, EditableItem data) {
        String newName = data.getName();

        // Update Entry in database
        int itemId = getCountedItem(position).getDescriptionId();
        // Writes the name for this row's id to the data cache; the items list and the adapter are
        // not changed here.
        DataAccess.getInstance().getDataCache().addNamedEntry(itemId, newName, true);
    }
}
