/*
 * Supplies the edit title and the save and cancel buttons, and leaves layout, view setup and the
 * positive action to each subclass. The callback is only stored here for subclasses to call.
 */
package com.braverel.shopteo.definitions.dialogs;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;

public abstract class EditItemDialog extends BaseDialog {

    protected ItemCallback callback;

    @Override
    protected String getTitle() {
        return getString(R.string.common_name_edit);
    }

    @Override
    protected String getMessage() {
        return null;
    }

    @Override
    protected String getPositiveText() {
        return getString(R.string.common_dialog_save);
    }

    @Override
    protected String getNegativeText() {
        return getString(R.string.common_name_cancel);
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }
}
