/*
 * Produces the starter items for each essential category, keyed by category id. buildDefaultItems
 * walks Defaults.Essentials.essentialIds(), asks defaultItemsFor for that category's items, and
 * numbers them in the order they were added.
 */
package com.braverel.shopteo.catalog.items;

import com.braverel.shopteo.R;
import com.braverel.shopteo.model.Defaults;
import com.braverel.shopteo.model.ListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DefaultItemsBuilder {

    public static Map<Integer, ArrayList<ListItem>> buildDefaultItems() {
        Map<Integer, ArrayList<ListItem>> defaultItems = new HashMap<Integer, ArrayList<ListItem>>();

        for (Integer catId : Defaults.Essentials.essentialIds()) {
            ArrayList<ListItem> items = defaultItemsFor(catId);
            // List order starts at 1, so the four items of category 1 get orders 1 to 4 in the
            // order they were added.
            int index = 1;
            for (ListItem item : items) {
                item.setListOrder(index);
                index++;
            }
            defaultItems.put(catId, items);
        }

        return defaultItems;
    }

    private static ListItem newDefaultItem(Integer catId, int item, String amount) {

        return new ListItem(catId, ItemCatalog.createItem(item, amount), 0);
    }

    private static ArrayList<ListItem> defaultItemsFor(Integer catId) {

        ArrayList<ListItem> items = new ArrayList<>();

        // Only category 1 has starter items; any other id falls to default and gets an empty list,
        // which is still put in the map.
        switch (catId) {
            case 1:
                items.add(newDefaultItem(catId, R.string.list_item__bread, ""));
                items.add(newDefaultItem(catId, R.string.list_item__tomatoes, ""));
                items.add(newDefaultItem(catId, R.string.list_item__cucumbers, ""));
                items.add(newDefaultItem(catId, R.string.list_item__meats, ""));
                break;
            default:
                break;
        }

        return items;
    }

}
