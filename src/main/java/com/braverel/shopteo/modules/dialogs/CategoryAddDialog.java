/*
 * Dialog for adding a category, built on AddItemDialog with its own layout and title. The entered
 * item is accepted only if it passes CategoryNameValidator. Otherwise the validator's label is
 * shown as a toast and the dialog stays open.
 */
package com.braverel.shopteo.modules.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.dialogs.AddItemDialog;
import com.braverel.shopteo.modules.categories.CategoryNameValidator;
import com.braverel.shopteo.modules.list.classes.BaseItem;
import com.braverel.shopteo.modules.list.classes.ItemFilter;
import com.braverel.shopteo.utils.ViewUtils;

public class CategoryAddDialog extends AddItemDialog {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Called after super.onCreateDialog, since nameEditor is an inherited field that must be
        // set up by then.
        ViewUtils.limitToLabel(nameEditor);

        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_dialog_add_category;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.catalog_dialog_add_category_title);
    }

    @Override
    protected void save(BaseItem item) {
        // A new validator is created for each save. On success the callback gets the item before
        // the dialog closes.
        ItemFilter filter = new CategoryNameValidator();
        if (filter.matches(item)) {
            callback.onItem(item);
            dismissDialog();
        } else {
            String message = filter.getLabel();
            ViewUtils.showToast(getActivity(), message);
        }
    }
}
