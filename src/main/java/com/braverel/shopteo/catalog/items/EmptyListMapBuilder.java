/*
 * Maps every id from DefaultCategories.getDefaultCategoryIds() to its own new list of integers,
 * and a repeated id replaces the earlier entry.
 */
package com.braverel.shopteo.catalog.items;

import com.braverel.shopteo.common.DefaultCategories;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EmptyListMapBuilder {

    public static Map<Integer, ArrayList<Integer>> build() {
        Map<Integer, ArrayList<Integer>> defaultItems = new HashMap<Integer, ArrayList<Integer>>();

        for (Integer catId : DefaultCategories.getDefaultCategoryIds()) {

            ArrayList<Integer> items = new ArrayList<>();

            // The switch has only a default branch, so every list in the map stays empty.
            switch (catId) {
                default:
                    break;
            }

            defaultItems.put(catId, items);
        }

        return defaultItems;
    }

}
