package com.braverel.shopteo.modules.list;

import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.list.classes.CheckableCountedItem;

import java.util.ArrayList;

/**
 * This module merges two sets of list items.
 */
public class ListMerger {

    /**
     * Matches by name only, with exact case, and returns the first match or -1. Null names throw.
     */
    public static int indexOfItem(ArrayList<? extends ListItem> list, ListItem item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDescription().equals(item.getDescription())) return i;
        }
        return -1;
    }

    /**
     * Retrieves all items from list2 that are not in list1.
     * The result holds cleared copies of those items.
     */
    public static ArrayList<? extends ListItem> getMissingItems(ArrayList<? extends ListItem> list1, ArrayList<? extends ListItem> list2) {
        ArrayList<ListItem> result = new ArrayList<ListItem>();
        for (ListItem item2 : list2) {
            if (indexOfItem(list1, item2) == -1) {
                CheckableCountedItem newItem = (CheckableCountedItem)((CheckableCountedItem)item2).copy();
                newItem.clear();
                result.add(newItem);
            }
        }
        return result;
    }

    /**
     * Retrieves a copy of the given list.
     * The items in the result are copies, with clear() called on them.
     */
    public static ArrayList<? extends ListItem> copyItems(ArrayList<? extends ListItem> list) {
        ArrayList<ListItem> result = new ArrayList<ListItem>();
        for (ListItem item : list) {
            CheckableCountedItem clone = (CheckableCountedItem)((CheckableCountedItem)item).copy();
            clone.clear();
            result.add(clone);
        }
        return result;
    }
}
