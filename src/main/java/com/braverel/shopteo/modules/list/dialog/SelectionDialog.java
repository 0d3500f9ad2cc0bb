/*
 * Tabbed radio dialog whose title and positive-button text are set from outside; confirming calls
 * the callback with null and leaves reading the selection and dismissing to the receiver.
 */
package com.braverel.shopteo.modules.list.dialog;

import com.braverel.shopteo.definitions.dialogs.TabRadioDialog;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;

public class SelectionDialog extends TabRadioDialog {

    private String title;
    private String message;
    private ItemCallback callback;

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected void onPositiveClick() {
        // CopyMoveDialogHelper's callback ignores the argument and reads the selection itself.
        callback.onItem(null);
    }

    @Override
    protected String getPositiveText() {
        return message;
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
