/*
 * Confirmation dialog whose message and replace checkbox depend on a selection mode. On confirm it
 * dismisses itself and hands the checkbox state to the callback as text inside a BaseItem.
 */
package com.braverel.shopteo.modules.list.dialog;

import android.view.View;
import android.widget.CheckBox;

import com.braverel.shopteo.R;
import com.braverel.shopteo.common.CategoryIcons.SelectionMode;
import com.braverel.shopteo.definitions.dialogs.ConfirmDialog;
import com.braverel.shopteo.modules.list.classes.BaseItem;

public class AddToCatalogDialog extends ConfirmDialog {

    /**
     * Defaults to MULTI; setMode must be called before the view is built and the message read for
     * another mode to take effect.
     */
    private SelectionMode mode = SelectionMode.MULTI;
    private CheckBox replaceCheckBox;

    @Override
    protected String getTitle() {
        return getString(R.string.common_name_confirm);
    }

    @Override
    protected String getMessage() {
        String message = "";
        // Any mode outside the four named ones falls back to the whole-list message.
        switch(mode) {
            case SINGLE:
                message = getString(R.string.list_page_dialog_add_to_catalog_single_message);
                break;
            case MULTI:
                message = getString(R.string.list_page_dialog_add_to_catalog_multi_message);
                break;
            case WHOLE_LIST:
                message = getString(R.string.list_page_dialog_add_to_catalog_whole_list_message);
                break;
            case ALL_LISTS:
                message = getString(R.string.list_page_dialog_add_to_catalog_all_lists_message);
                break;
            default:
                message = getString(R.string.list_page_dialog_add_to_catalog_whole_list_message);
        }
        return message;
    }

    @Override
    protected void initView() {
        replaceCheckBox = (CheckBox) view.findViewById(R.id.dialog_add_to_catalog_checkbox);
        String checkboxText = "";
        // Every mode except ALL_LISTS uses the same replace label.
        switch(mode) {
            case SINGLE:
                checkboxText = getString(R.string.list_page_dialog_add_to_catalog_replace_message);
                break;
            case MULTI:
                checkboxText = getString(R.string.list_page_dialog_add_to_catalog_replace_message);
                break;
            case WHOLE_LIST:
                checkboxText = getString(R.string.list_page_dialog_add_to_catalog_replace_message);
                break;
            case ALL_LISTS:
                checkboxText = "";
                break;
            default:
                checkboxText = getString(R.string.list_page_dialog_add_to_catalog_replace_message);
        }
        // For ALL_LISTS the checkbox is hidden instead of labelled, yet onPositiveClick still
        // reads its checked state.
        if(mode.equals(SelectionMode.ALL_LISTS)) {
            replaceCheckBox.setVisibility(View.GONE);
        } else {
            replaceCheckBox.setText(checkboxText);
        }
    }

    @Override
    protected void onPositiveClick() {
        dismiss();
        boolean replace = replaceCheckBox.isChecked();
        // The flag travels as its string form, "true" or "false", so the receiver has to parse it
        // back into a boolean.
        BaseItem item = new BaseItem(Boolean.toString(replace));
        callback.onItem(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_page_dialog_add_to_catalog;
    }

    public void setMode(SelectionMode mode) {
        this.mode = mode;
    }
}
