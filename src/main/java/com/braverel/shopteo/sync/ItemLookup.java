package com.braverel.shopteo.sync;

import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.common.CategoryIcons;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.catalog.items.CategoryFactory;
import com.braverel.shopteo.model.Category;

/**
 * Resolves category names and ids through CategoryCache; the extra branches for added and hidden
 * categories run only when beta features were on at class load.
 */
public class ItemLookup {

    /**
     * Read once when the class loads, so toggling the flag later has no effect until the process
     * restarts.
     */
    private static final boolean cacheEnabled = FeatureFlags.isBetaFeatures();

    /**
     * Returns the category for a name, creating one when none is cached. A hidden, non-added match
     * is deleted and returned as a fresh object with hidden set to 0 and the same id, name, added
     * and order.
     */
    public static Category findItem(String name) {
        Category item;
        if (cacheEnabled) {
            Category existing = CategoryCache.getInstance().findCategoryByName(name);
            if (existing != null) {
                int existingId = existing.getId();
                boolean fixed = false;
                // Any positive added value counts as fixed, and fixed categories are returned
                // unchanged even when hidden.
                if (existing.getAdded() > 0) {
                    fixed = true;
                }
                if (!fixed && existing.getHidden() > 0) {
                    CategoryCache.getInstance().deleteCategory(existingId);
                    item = CategoryFactory.create(existing.getId(), existing.getName(), existing.getAdded(), existing.count(), 0);
                } else {
                    item = existing;
                }
            } else {
                item = CategoryCache.getInstance().addCategory(name);
            }
        } else {
            item = CategoryCache.getInstance().addCategory(name);
        }
        return item;
    }

    /**
     * Links an item to the root category named by category, or to NO_CATEGORY_ID when the name is
     * null, unknown or resolves to the item itself, which prevents a self link.
     */
    public static void saveItem(int itemId, String category) {
        int categoryId = CategoryIcons.NO_CATEGORY_ID;
        if (category != null) {
            Category item = CategoryCache.getInstance().findRootCategoryByName(category);
            if (item != null && item.getId() != itemId) {
                categoryId = item.getId();
            }
        }

        if (cacheEnabled) {
            // Assumes the id exists in the cache; a missing id throws here.
            Category fakeItem = CategoryCache.getInstance().findCategoryById(itemId);
            boolean fixed = false;
            if (fakeItem.getAdded() > 0) {
                fixed = true;
            }

            if (fixed) {
                CategoryCache.getInstance().removeCategoryLink(itemId, categoryId);
            } else {
                CategoryCache.getInstance().setCategoryProperty(itemId, categoryId);
            }
        } else {
            CategoryCache.getInstance().removeCategoryLink(itemId, categoryId);
        }
    }

    public static boolean isCached(String name) {
        return DataAccess.getInstance().isTagAvailable(name, cacheEnabled);
    }

    /**
     * Renames the category with id itemId, keeping its list order. With the beta cache, a hidden
     * category already holding the new name takes over that order and is returned with hidden 0.
     */
    public static Category replaceItem(int itemId, String name) {
        Category item;
        Category existing = CategoryCache.getInstance().findCategoryById(itemId);
        int order = existing.count();

        if (cacheEnabled) {
            Category existingCount = CategoryCache.getInstance().findCategoryByName(name);
            boolean fixed = false;
            if (existing.getAdded() > 0) {
                fixed = true;
            }
            // A visible category with the target name leaves the cache unchanged and returns the
            // original category.
            if (existingCount != null) {
                int false_category_id = existingCount.getId();
                int false_category_order = existingCount.count();

                if (existingCount.getHidden() > 0) {
                    if (fixed) {
                        CategoryCache.getInstance().moveCategory(false_category_id, itemId, false_category_order, order);
                    } else {
                        CategoryCache.getInstance().updateCategoryOrder(false_category_id, itemId, false_category_order, order);
                    }
                    item = CategoryFactory.create(false_category_id, name, existingCount.getAdded(), order, 0);
                } else {
                    item = existing;
                }
            } else {
                if (fixed) {
                    CategoryCache.getInstance().renameCategory(itemId, name);
                    item = CategoryFactory.create(itemId, name, existing.getAdded(), order, 0);
                } else {
                    item = CategoryCache.getInstance().addCategoryWithType(name, itemId, order);
                }
            }
        } else {
            CategoryCache.getInstance().renameCategory(itemId, name);
            item = CategoryFactory.create(itemId, name, existing.getAdded(), order, 0);
        }

        return item;
    }
}
