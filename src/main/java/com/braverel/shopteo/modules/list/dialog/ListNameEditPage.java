/*
 * Dialog page that renames an EditableItem. The caller supplies the title and the item through the
 * setters, and the confirmed input text becomes that item's new name.
 */
package com.braverel.shopteo.modules.list.dialog;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.modules.dialogs.ItemConfirmDialog;

public class ListNameEditPage extends ItemConfirmDialog {
    private String title;
    private EditableItem list;

    @Override
    protected String getTitle() {return title;}

    @Override
    protected String getPositiveText() {
        return getString(R.string.common_dialog_save);
    }

    @Override
    protected EditableItem buildItem() {
        String text = nameEditor.getText().toString();
        // Writes the name onto the object given to setList and returns that same object, so
        // setList must be called before a result is built.
        list.setName(text);
        return list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setList(EditableItem list) {
        this.list = list;
    }
}
