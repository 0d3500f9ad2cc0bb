/*
 * Converts catalog and category model objects into the plain lists that list and spinner views
 * consume, always building new lists in input order.
 */
package com.braverel.shopteo.utils;

import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.definitions.callbacks.Nameable;
import com.braverel.shopteo.modules.catalog.CatalogGroup;
import com.braverel.shopteo.modules.catalog.CatalogItem;
import com.braverel.shopteo.modules.list.category.CategoryItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionUtils {

    /**
     * Copies the keys into a new list; HashMap has no defined order, so the order of the result is
     * unspecified.
     */
    public static ArrayList<String> keysOf(HashMap<String, ArrayList<CatalogItem>> map) {
        return new ArrayList<>(map.keySet());
    }

    /**
     * Each name is looked up as a root category in the shared CategoryCache, and that category's
     * description id becomes the group id; every group is created with false as its third
     * argument.
     */
    public static ArrayList<CatalogGroup> toCatalogItems(ArrayList<String> namesList) {
        ArrayList<CatalogGroup> groupsList = new ArrayList<>();
        for (String name : namesList) {
            int categoryId = CategoryCache.getInstance().findRootCategoryByName(name).getDescriptionId();
            groupsList.add(new CatalogGroup(categoryId, name, false));
        }
        return groupsList;
    }

    /**
     * Reads getDescription from each item, so any Nameable subtype list can be passed.
     */
    public static List<String> namesOf(List<? extends Nameable> items) {
        List<String> names = new ArrayList<>();
        for (Nameable item : items) {
            names.add(item.getDescription());
        }
        return names;
    }

    /**
     * One CategoryItem per Category, carrying its description id, description and depth.
     */
    public static ArrayList<CategoryItem> toCategoryListItems(List<Category> categoryList) {
        ArrayList<CategoryItem> items = new ArrayList<>();
        for (Category category : categoryList) {
            int categoryId = category.getDescriptionId();
            String categoryName = category.getDescription();
            int categoryDepth = category.count();
            items.add(new CategoryItem(categoryId, categoryName, categoryDepth));
        }
        return items;
    }
}
