/*
 * Dialog that edits an item's name. It shows the current name, then on confirm builds an updated
 * item with the typed name. If nothing changed, it closes and reports null. If something changed,
 * it reports the updated item only when the name is unchanged or the category filter accepts it.
 * setItem and setCategory must be called before the view is built and the user confirms.
 */
package com.braverel.shopteo.modules.dialogs;

import android.widget.EditText;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.modules.list.classes.ItemFilter;
import com.braverel.shopteo.utils.ViewUtils;

public class EditItemDialog extends com.braverel.shopteo.definitions.dialogs.EditItemDialog {
    private EditableItem item;

    private EditText nameEditor;
    private ItemFilter category;

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_edit_item;
    }

    @Override
    protected void initView() {
        this.nameEditor = (EditText) view.findViewById(R.id.common_dialog_edit_item_name_editor);
        this.nameEditor.setText(item.getName());
        // Puts the cursor at the end of the current name.
        this.nameEditor.setSelection(nameEditor.getText().length(), nameEditor.getText().length());
    }

    @Override
    protected void onPositiveClick() {
        String name = nameEditor.getText().toString();

        // Builds updatedItem from item through merge, then overwrites its name with the edited
        // text.
        EditableItem updatedItem = item.merge(item);
        updatedItem.setName(name);

        boolean isCategoryDirty = !item.getName().equals(updatedItem.getName());

        if (item.differsFrom(updatedItem)) {
            // The filter is only consulted when the name has changed
            boolean matchesToCategory = isCategoryDirty ? category.matches(updatedItem) : true;

            if (matchesToCategory) {
                callback.onItem(updatedItem);
                dismissDialog();
            } else {
                // A rejected name shows the filter's label as a toast and leaves the dialog open
                // for another try.
                String message = category.getLabel();
                ViewUtils.showToast(getActivity(), message);
            }
        } else {
            // The dialog closes first, then the callback gets null, meaning no update.
            dismissDialog();
            callback.onItem(null);
        }
    }

    public void setCategory(ItemFilter category) {
        this.category = category;
    }

    public void setItem(EditableItem item) {
        this.item = item;
    }
}
