/*
 * Delete confirmation with the generic delete message. Its confirm button calls callback2 and then
 * closes the dialog, so setCallback2 must be called before the user confirms.
 */
package com.braverel.shopteo.modules.dialogs;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.dialogs.DeleteItemDialog;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;

public class DeleteCallbackDialog extends DeleteItemDialog {
    private ItemCallback callback2;

    @Override
    protected String getMessage() {
        return getString(R.string.common_dialog_delete_text);
    }

    @Override
    protected void onPositiveClick() {
        // Passes null, so the callback gets the confirmation signal but no item.
        callback2.onItem(null);
        dismissDialog();
    }

    public void setCallback2(ItemCallback callback2) {
        this.callback2 = callback2;
    }
}
