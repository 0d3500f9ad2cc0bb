/*
 * Provides the shared add dialog: an inflated name field whose text becomes a BaseItem when the
 * positive button is pressed, and that item goes to the subclass's save. BaseDialog runs initView
 * after inflation and calls onPositiveClick from the button without dismissing, so each subclass
 * decides in save whether and when to close the dialog.
 */
package com.braverel.shopteo.definitions.dialogs;

import android.widget.EditText;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.modules.list.classes.BaseItem;

public abstract class AddItemDialog extends BaseDialog {

    protected ItemCallback callback;
    protected EditText nameEditor;

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_add_item;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.common_name_add);
    }

    @Override
    protected String getMessage() {
        return null;
    }

    @Override
    protected String getPositiveText() {
        return getString(R.string.common_name_add);
    }

    @Override
    protected String getNegativeText() {
        return getString(R.string.common_name_cancel);
    }

    @Override
    protected void initView() {
        // BaseDialog sets the view field before it calls initView, so this lookup finds the editor
        // in the inflated layout rather than failing on a null view.
        nameEditor = (EditText) view.findViewById(R.id.common_dialog_item_name_editor);
        nameEditor.requestFocus();
    }

    @Override
    protected void onPositiveClick() {
        save(buildItem());
    }

    @SuppressWarnings("unchecked")
    protected BaseItem buildItem() {
        String text = nameEditor.getText().toString();
        return new BaseItem(text);
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    protected abstract void save(BaseItem item);
}
