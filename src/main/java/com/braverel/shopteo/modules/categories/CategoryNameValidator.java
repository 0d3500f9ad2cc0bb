/*
 * Validates a category name: matches returns true only for a non-empty name not already cached in
 * ItemLookup. Otherwise it sets label to the matching message, clears it on success, and always
 * sets enabled; matchesPair never matches.
 */
package com.braverel.shopteo.modules.categories;

import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.modules.ListActions;
import com.braverel.shopteo.modules.list.classes.ItemFilter;
import com.braverel.shopteo.sync.ItemLookup;

public class CategoryNameValidator extends ItemFilter {

    @Override
    public boolean matches(EditableItem item){
        boolean matched = false;
        enabled = true;

        // An empty name is reported before the cache is checked, so it never reaches the duplicate
        // lookup.
        if (item.getName().isEmpty()) {
            label = ListActions.ActionMessages.itemNameRequiredInfo;
        } else if (ItemLookup.isCategoryNameTaken(item.getName())) {
            label = ListActions.ActionMessages.duplicateItemInfo;
        } else {
            label = "";
            matched = true;
        }
        return matched;
    }

    @Override
    public boolean matchesPair(EditableItem item1, EditableItem item2) {
        return false;
    }
}
