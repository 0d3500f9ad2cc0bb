/*
 * Checks catalog drafts before they are saved and records the outcome in ItemFilter's enabled flag
 * and label message. The checks run in a fixed order (name present, category present, name free),
 * and the first failure sets the label; success leaves an empty label and returns true.
 */
package com.braverel.shopteo.modules.catalog;

import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.modules.ListActions;
import com.braverel.shopteo.modules.list.classes.ItemFilter;

public class CatalogItemValidator extends ItemFilter{

    @Override
    public boolean matches(EditableItem newItem) {
        boolean result = false;
        // New items are always checked, so the filter is always enabled here.
        this.enabled = true;

        CatalogDraft item = (CatalogDraft) newItem;

        if(item.getName().isEmpty()) {
            this.label = ListActions.ActionMessages.itemNameRequiredInfo;
        } else if(item.getSubtitle().isEmpty()) {
            this.label = ListActions.ActionMessages.categoryRequiredInfo;
        } else if (CatalogManager.getInstance().isNameTaken(item.getName())) {
            this.label = ListActions.ActionMessages.duplicateItemInfo;
        } else {
            this.label = "";
            result = true;
        }

        return result;
    }

    @Override
    public boolean matchesPair(EditableItem editName, EditableItem editItem){
        boolean result = false;

        // Only validate when the edited item actually differs from the original
        this.enabled = editName.differsFrom(editItem);
        if(this.enabled) {
            // Duplicates are checked only when the name changed, so saving an item under its own
            // name is not reported as taken.
            boolean nameChanged = !editItem.getName().equals(editName.getName());
            CatalogDraft newItem = (CatalogDraft) editItem;

            if(newItem.getName().isEmpty()) {
                this.label = ListActions.ActionMessages.itemNameRequiredInfo;
            } else if(newItem.getSubtitle().isEmpty()) {
                this.label = ListActions.ActionMessages.categoryRequiredInfo;
            } else if (nameChanged && CatalogManager.getInstance().isNameTaken(newItem.getName())) {
                this.label = ListActions.ActionMessages.duplicateItemInfo;
            } else {
                this.label = "";
                result = true;
            }
        }

        // When nothing changed, the result is false and label keeps its previous value.
        return result;
    }
}
