/*
 * Keeps two lazily loaded in-memory lists: every category from the database, and the subset whose
 * hidden flag is 0 (the visible, or root, list). It serves sorted views and lookups from those
 * lists. Callers take the singleton from getInstance() and must call init(context) before any
 * database-backed method, because init stores the static DataAccess and does the first load. Each
 * mutating method writes through the DataAccess data cache and then calls refresh(), which drops
 * and reloads both lists. Sorting is done in place on the cached lists, so one caller's sort order
 * is what the next caller sees.
 */
package com.braverel.shopteo.cache;

import android.content.Context;

import com.braverel.shopteo.common.CategoryIcons;
import com.braverel.shopteo.common.SortComparators;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.modules.catalog.CatalogItem;
import com.braverel.shopteo.modules.list.category.CategoryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class CategoryCache {

    /**
     * Every category loaded from the database; null means not loaded yet, and the next read
     * through getSortedCategories queries the database.
     */
    private List<Category> categories = null;
    /**
     * Holds the categories whose getHidden() is 0, in load order. It is assigned only where
     * categories is reloaded, so both lists are replaced together.
     */
    private List<Category> rootCategories = null;
    private static DataAccess database;

    private static CategoryCache instance = null;

    /**
     * Returns the static singleton, which is the receiver when called as
     * getInstance().init(context). A second call keeps the loaded lists, because initCache queries
     * only when categories is null.
     */
    public CategoryCache init(Context context) {
        database = DataAccess.getInstance().initialize(context);
        initCache();
        return instance;
    }

    public static CategoryCache getInstance() {
        if (instance == null) {
            instance = new CategoryCache();
        }
        return instance;
    }

    private void initCache() {
        categories = getAllCategories();
    }

    public void reload() {
        refresh();
    }

    /**
     * Setting categories to null first makes getSortedCategories query the database and rebuild
     * rootCategories; without it the old lists would be returned.
     */
    public void refresh() {
        categories = null;
        categories = getAllCategories();
    }

    /**
     * Returns the cached list itself, sorted in place when a comparator is given. The order one
     * caller leaves is what the next caller gets, and changes to the returned list alter the
     * cache.
     */
    private List<Category> getSortedCategories(Comparator comparator, boolean visibleOnly) {
        if (categories == null) {
            categories = database.getAllCategories();
            rootCategories = new ArrayList<Category>();
            for (Category category : categories) {
                if (category.getHidden() == 0) {
                    rootCategories.add(category);
                }
            }
        }
        List<Category> categories = visibleOnly ? this.rootCategories : this.categories;
        if (comparator != null) {
            Collections.sort(categories, comparator);
        }
        return categories;
    }

    private List<Category> getAllCategories() {
        return getSortedCategories(null, false);
    }

    private List<Category> getRootCategories() {
        return getSortedCategories(null, true);
    }

    public List<Category> getCategoriesByPosition() {
        return getSortedCategories(SortComparators.byOrderNullsLast(), false);
    }

    public List<Category> getRootCategoriesByPosition() {
        return getSortedCategories(SortComparators.byOrderNullsLast(), true);
    }

    /**
     * byPositionAscending puts a zero count first, while byOrderNullsLast puts it last: counts 0,
     * 2, 1 become 0, 1, 2 here and 1, 2, 0 in getRootCategoriesByPosition.
     */
    public List<Category> getRootCategoriesByOrder() {
        return getSortedCategories(SortComparators.byPositionAscending(), true);
    }

    public List<Category> getRootCategoriesWithoutDefault() {
        List<Category> categories = new ArrayList<Category>();
        for (Category category : getRootCategoriesByPosition()) {
            if (category.getId() != CategoryIcons.NO_CATEGORY_ID) {
                categories.add(category);
            }
        }
        return categories;
    }

    public ArrayList<Category> findCategories(int listId, String condition) {
        ArrayList<Category> categories = database.getCategoriesForList(listId, condition);
        Collections.sort(categories, SortComparators.byOrderNullsLast());
        return categories;
    }

    public Category findCategoryById(int id) {
        return findById(id, true);
    }

    /**
     * With visibleOnly true only categories whose hidden flag is 0 are searched, so
     * findCategoryById and findDefaultCategory return null for a hidden id.
     */
    private Category findById(int id, boolean visibleOnly) {
        List<Category> categories = visibleOnly ? getRootCategories() : getAllCategories();
        for (Category category : categories) {
            if (category.getId() == id) {
                return category;
            }
        }
        return null;
    }

    public Category findCategoryByName(String name) {
        return findByName(name, false);
    }

    public Category findRootCategoryByName(String name) {
        return findByName(name, true);
    }

    /**
     * Scans the position-sorted list and matches names with equals, so with duplicate names the
     * category ordered first wins. The scan also re-sorts the cache.
     */
    public Category findByName(String name, boolean visibleOnly) {
        List<Category> categories = visibleOnly ? getRootCategoriesByPosition() : getCategoriesByPosition();
        for (Category category : categories) {
            if (category.getName().equals(name)) {
                return category;
            }
        }
        return null;
    }

    public Category findDefaultCategory() {
        return findCategoryById(CategoryIcons.NO_CATEGORY_ID);
    }

    /**
     * Maps each category name to its catalog items; the LinkedHashMap keeps keys in the order they
     * are put.
     */
    public HashMap<String, ArrayList<CatalogItem>> groupItemsByCategory() {
        HashMap<String, ArrayList<CatalogItem>> itemsByCategory = new LinkedHashMap<String, ArrayList<CatalogItem>>();
        ArrayList<Product> allItems = database.getAllItems();
        // Categories that compare equal here, such as two with count 0 or the same count, are one
        // element, so only the first one seen gets a key in the seeding loop.
        SortedSet<Category> usedCategories = new TreeSet<Category>(SortComparators.byOrderNullsLast());
        int rootCatalogSize = CategoryCache.getInstance().getRootCategoriesByPosition().size();
        for (Product item : allItems) {
            // Stops once as many distinct categories are found as there are visible categories,
            // since no further one can be added.
            if (usedCategories.size() >= rootCatalogSize) {
                break;
            }
            Category category = findCategoryById(item.getCategoryId());
            // findCategoryById returns null for a hidden or unknown id; adding null to this
            // TreeSet throws inside the comparator, so such items are skipped.
            if (category != null) {
                usedCategories.add(category);
            }
        }
        // Seeds a key for each used category in sort order before any item is added, which fixes
        // where these keys sit in the map.
        for (Category category : usedCategories) {
            ArrayList<CatalogItem> categoryItems = new ArrayList<CatalogItem>();
            itemsByCategory.put(category.getName(), categoryItems);
        }
        for (Product item : allItems) {
            int categoryId = item.getCategoryId();
            Category category = CategoryCache.getInstance().findCategoryById(categoryId);
            if (category == null) {
                continue;
            }
            // A category not seeded above, such as one that compared equal to another, gets its
            // list here and its key goes after the seeded keys. Categories with the same name
            // share one list.
            ArrayList<CatalogItem> categoryItems = itemsByCategory.get(category.getName());
            if (categoryItems == null) {
                categoryItems = new ArrayList<CatalogItem>();
            }
            categoryItems.add(new CatalogItem(item.getId(), item.getName(), item.getCategoryId(), false, 0, item.getNote(), item.getPrice()));
            itemsByCategory.put(category.getName(), categoryItems);
        }
        return itemsByCategory;
    }

    public void clearAll() {
        DataAccess.getInstance().getDataCache().resetDatabase();
        CategoryCache.getInstance().reload();
    }

    public Category addCategory(String name) {
        Category category = DataAccess.getInstance().getDataCache().addCategory(name);
        refresh();
        return category;
    }

    public Category addCategoryWithType(String name, int position, int hidden) {
        Category category = DataAccess.getInstance().getDataCache().addCategoryAndLink(name, position, hidden);
        refresh();
        return category;
    }

    public void moveCategory(int listId, int oldIndex, int newIndex, int listSize) {
        DataAccess.getInstance().getDataCache().replaceLinks(listId, oldIndex, newIndex, listSize);
        refresh();
    }

    public void renameCategory(int categoryId, String newName) {
        DataAccess.getInstance().getDataCache().setLabel(categoryId, newName);
        refresh();
    }

    public void deleteCategory(int categoryId) {
        int defaultCategoryId = CategoryIcons.NO_CATEGORY_ID;
        DataAccess.getInstance().getDataCache().moveOrCopyItem(categoryId, 0, defaultCategoryId);
        refresh();
    }

    public void setCategoryProperty(int categoryId, int isHidden) {
        DataAccess.getInstance().getDataCache().moveOrCopyItem(categoryId, 1, isHidden);
        refresh();
    }

    public void removeCategoryLink(int categoryId, int exludedCategoryId) {
        DataAccess.getInstance().getDataCache().moveLinks(categoryId, exludedCategoryId);
        refresh();
    }

    public void updateCategoryOrder(int listId, int categoryId, int oldOrder, int newOrder) {
        DataAccess.getInstance().getDataCache().moveLinks(listId, categoryId, oldOrder, newOrder);
        refresh();
    }

    /**
     * Returns a new list in a fixed order without UNIT_DEFAULT; reading UnitNames needs App's
     * context to be set.
     */
    public ArrayList<String> getUnitNames() {
        ArrayList<String> unitNames = new ArrayList<String>();
        unitNames.add(CategoryIcons.UnitNames.UNIT_PIECE);
        unitNames.add(CategoryIcons.UnitNames.UNIT_KG);
        unitNames.add(CategoryIcons.UnitNames.UNIT_DAG);
        unitNames.add(CategoryIcons.UnitNames.UNIT_G);
        unitNames.add(CategoryIcons.UnitNames.UNIT_L);
        unitNames.add(CategoryIcons.UnitNames.UNIT_ML);
        return unitNames;
    }

    /**
     * Items in hidden or unknown categories are absent because groupItemsByCategory skips them.
     * The final sort uses CatalogItem's natural order, so the grouping order is not kept.
     */
    public ArrayList<CatalogItem> getAllItemsSorted() {
        ArrayList<CatalogItem> catalogItems = new ArrayList<CatalogItem>();
        HashMap<String, ArrayList<CatalogItem>> itemsByCategory = groupItemsByCategory();
        for (ArrayList<CatalogItem> list : itemsByCategory.values()) {
            catalogItems.addAll(list);
        }
        Collections.sort(catalogItems);
        return catalogItems;
    }

    /**
     * Only items whose id differs from the visible category at the same index are written; refresh
     * then reloads the new order.
     */
    public void saveCategoryOrder(ArrayList<CategoryItem> categories) {
        ArrayList<CategoryItem> newOrder = computeChangedCategories(categories);
        DataAccess.getInstance().getDataCache().replaceCategories(newOrder);
        refresh();
    }

    private ArrayList<CategoryItem> computeChangedCategories(ArrayList<CategoryItem> categories) {
        ArrayList<CategoryItem> newOrder = new ArrayList<CategoryItem>();
        for (CategoryItem category : categories) {
        }

        // Example: visible categories A, B, C have counts 1, 2, 3 and the input is B, A, C. B gets
        // 1 and A gets 2, and both are returned; C is set to 3 and left out. The input must not be
        // longer than the visible list, or get(cIndex) throws.
        for (int cIndex = 0; cIndex < categories.size(); cIndex++) {
            // each item takes the position of the category currently at its index;
            // only items whose category moved are returned for saving
            Category existingCategory = getRootCategoriesByPosition().get(cIndex);
            CategoryItem newCategory = categories.get(cIndex);
            int existingId = existingCategory.getId();
            int newId = newCategory.getDescriptionId();
            newCategory.setSortOrder(existingCategory.count());
            if (existingId != newId) {
                newOrder.add(newCategory);
            }
        }
        return newOrder;
    }

}
