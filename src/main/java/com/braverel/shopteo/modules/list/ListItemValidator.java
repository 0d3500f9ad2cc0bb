/*
 * Checks an item that is being added to a list or edited in it, returning whether it is acceptable
 * and leaving a user-facing message in the inherited label field. The checks run in a fixed order
 * and stop at the first failure: name present, subtitle present, then a DataAccess lookup for the
 * same name in the list whose id was passed to the constructor. matches handles new items, while
 * matchesPair handles edits and records in enabled whether the two items are the same.
 */
package com.braverel.shopteo.modules.list;

import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.modules.ListActions.ActionMessages;
import com.braverel.shopteo.modules.item.ShoppingItem;
import com.braverel.shopteo.modules.list.classes.ItemFilter;

public class ListItemValidator extends ItemFilter {

    /**
     * The list id given to the constructor; the duplicate lookup searches this list.
     */
    private int catalogId;

    public ListItemValidator(int listId) {
        catalogId = listId;
    }

    /**
     * Sets enabled to true on every call. label ends up holding a message on failure and the empty
     * string on success, so it can be read after the call.
     */
    @Override
    public boolean matches(EditableItem item) {

        enabled = true;
        boolean matches = true;
        // check for name and category not empty, and item name doesn't
        // already exist in this list
        ShoppingItem edit = (ShoppingItem) item;

        if (edit.getName().isEmpty()) {
            label = ActionMessages.itemNameRequiredInfo;
            matches = false;
        } else if (edit.getSubtitle().isEmpty()) {
            label = ActionMessages.categoryRequiredInfo;
            matches = false;
        } else {
            // now check name for duplicates in bag
            boolean exists = DataAccess.getInstance().isItemInBag(catalogId, edit.getName());
            if (exists) {
                label = ActionMessages.duplicateItemInfo;
                matches = false;
            } else {
                label = "";
                matches = true;
            }
        }

        return matches;
    }

    /**
     * The assignment inside the condition stores the result of differsFrom in enabled and tests it at
     * the same time; for two different items, validation is skipped and false is returned with
     * label left unchanged.
     */
    @Override
    public boolean matchesPair(EditableItem srcItem, EditableItem destItem) {
        boolean matches = false;
        // this is for item edit
        if (enabled = srcItem.differsFrom(destItem)) {
            // The duplicate lookup runs only when the name changed, so an edited item that keeps
            // its name isn't rejected as a duplicate of itself. The comparison is case-sensitive,
            // so renaming "milk" to "Milk" still triggers the lookup.
            boolean nameChanged = !destItem.getName().equals(srcItem.getName());
            ShoppingItem edit = (ShoppingItem) destItem;

            if (edit.getName().isEmpty()) {
                label = ActionMessages.itemNameRequiredInfo;
                matches = false;
            } else if (edit.getSubtitle().isEmpty()) {
                label = ActionMessages.categoryRequiredInfo;
                matches = false;
            } else {
                if (nameChanged) {
                    boolean exists = DataAccess.getInstance().isItemInBag(catalogId, edit.getName());
                    if (exists) {
                        label = ActionMessages.duplicateItemInfo;
                        matches = false;
                    } else {
                        label = "";
                        matches = true;
                    }
                } else {
                    label = "";
                    matches = true;
                }
            }
        }
        return matches;
    }

}
