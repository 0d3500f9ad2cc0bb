/*
 * Resolves category names and ids to Category objects through CategoryCache, and picks a path by a
 * beta flag read once. With the flag off, each method goes straight to the cache's add, rename or
 * remove call. With it on, categories whose getAdded() is positive take one path, and the rest are
 * handled by whether they are hidden. Results built with CategoryFactory always pass 0 as the last
 * argument.
 */
package com.braverel.shopteo.sync;

import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.common.CategoryIcons;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.catalog.items.CategoryFactory;
import com.braverel.shopteo.model.Category;

public class ItemLookup {

    /**
     * Because this is read at class load, a later change to the feature flag does not change the
     * path for the rest of the process.
     */
    private static final boolean betaFeatures = FeatureFlags.isBetaFeatures();

    public static Category findOrAddCategory(String name) {
        Category item;
        if (betaFeatures) {
            Category existing = CategoryCache.getInstance().findCategoryByName(name);
            if (existing != null) {
                int existingId = existing.getId();
                boolean fixed = false;
                // An existing category is returned unchanged unless getAdded() is zero and hidden
                // is positive. In that case it is deleted from the cache and returned as a new
                // object with the same id, name, added and count, and hidden 0. Example: added 0
                // and hidden 1 takes that branch, while added 2 and hidden 1 returns existing.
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
     * Links the items of a category to the root category named by replacementName, or to
     * NO_CATEGORY_ID when the name is null, unknown or resolves to the category itself, which
     * prevents a self link.
     */
    public static void removeCategory(int categoryId, String replacementName) {
        int replacementId = CategoryIcons.NO_CATEGORY_ID;
        if (replacementName != null) {
            Category replacement = CategoryCache.getInstance().findRootCategoryByName(replacementName);
            if (replacement != null && replacement.getId() != categoryId) {
                replacementId = replacement.getId();
            }
        }

        if (betaFeatures) {
            // The category must exist in the cache under this id, because the lookup result is
            // used without a null check.
            Category category = CategoryCache.getInstance().findCategoryById(categoryId);
            boolean fixed = false;
            if (category.getAdded() > 0) {
                fixed = true;
            }

            if (fixed) {
                CategoryCache.getInstance().removeCategoryLink(categoryId, replacementId);
            } else {
                CategoryCache.getInstance().setCategoryProperty(categoryId, replacementId);
            }
        } else {
            CategoryCache.getInstance().removeCategoryLink(categoryId, replacementId);
        }
    }

    public static boolean isCategoryNameTaken(String name) {
        return DataAccess.getInstance().categoryNameExists(name, betaFeatures);
    }

    /**
     * Renames the category with id categoryId, keeping its list order. With beta features, a hidden
     * category already holding the new name takes over that order and is returned with hidden 0.
     */
    public static Category renameCategory(int categoryId, String name) {
        Category item;
        Category existing = CategoryCache.getInstance().findCategoryById(categoryId);
        // The old count() serves as the order on every path. When a visible category already has
        // the new name, nothing is renamed and existing is returned as it is.
        int order = existing.count();

        if (betaFeatures) {
            Category sameNameCategory = CategoryCache.getInstance().findCategoryByName(name);
            boolean fixed = false;
            if (existing.getAdded() > 0) {
                fixed = true;
            }
            if (sameNameCategory != null) {
                int sameNameId = sameNameCategory.getId();
                int sameNameOrder = sameNameCategory.count();

                if (sameNameCategory.getHidden() > 0) {
                    if (fixed) {
                        // The hidden category with the same name and the renamed one are passed
                        // with both their orders. The renamed category's getAdded() decides
                        // between moveCategory and updateCategoryOrder.
                        CategoryCache.getInstance().moveCategory(sameNameId, categoryId, sameNameOrder, order);
                    } else {
                        CategoryCache.getInstance().updateCategoryOrder(sameNameId, categoryId, sameNameOrder, order);
                    }
                    item = CategoryFactory.create(sameNameId, name, sameNameCategory.getAdded(), order, 0);
                } else {
                    item = existing;
                }
            } else {
                if (fixed) {
                    CategoryCache.getInstance().renameCategory(categoryId, name);
                    item = CategoryFactory.create(categoryId, name, existing.getAdded(), order, 0);
                } else {
                    // Without a positive getAdded(), the cache receives the new name, the old id
                    // and the order, and it produces the result instead of renaming in place.
                    item = CategoryCache.getInstance().addCategoryWithType(name, categoryId, order);
                }
            }
        } else {
            CategoryCache.getInstance().renameCategory(categoryId, name);
            item = CategoryFactory.create(categoryId, name, existing.getAdded(), order, 0);
        }

        return item;
    }
}
