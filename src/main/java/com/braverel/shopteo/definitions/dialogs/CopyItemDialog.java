/*
 * Mirrors the add dialog for copying: the name field of the copy layout is read when the positive
 * button is pressed and wrapped in a BaseItem, typed as EditableItem, for the subclass's save. The
 * copy target and callback are only stored here through their setters, so subclasses read them
 * inside save. As in BaseDialog, the dialog stays open until the subclass dismisses it.
 */
package com.braverel.shopteo.definitions.dialogs;

import android.widget.EditText;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.modules.list.classes.BaseItem;
import com.braverel.shopteo.modules.list.classes.ItemFilter;

public abstract class CopyItemDialog extends BaseDialog {

    protected ItemCallback callback;
    protected EditText nameEditor;
    protected ItemFilter copyTarget;

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_copy_item;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.common_dialog_copy);
    }

    @Override
    protected String getMessage() {
        return null;
    }

    @Override
    protected String getPositiveText() {
        return getString(R.string.common_dialog_copy);
    }

    @Override
    protected String getNegativeText() {
        return getString(R.string.common_name_cancel);
    }

    @Override
    protected void initView() {
        // The copy layout must contain a view with this editor id. Otherwise findViewById returns
        // null and requestFocus throws.
        nameEditor = (EditText) view.findViewById(R.id.common_dialog_item_name_editor);
        nameEditor.requestFocus();
    }

    @Override
    protected void onPositiveClick() {
        save(buildItem());
    }

    @SuppressWarnings("unchecked")
    protected EditableItem buildItem() {
        String text = nameEditor.getText().toString();
        return new BaseItem(text);
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    public void setCopyTarget(ItemFilter copyTarget) {
        this.copyTarget = copyTarget;
    }

    protected abstract void save(EditableItem item);
}
