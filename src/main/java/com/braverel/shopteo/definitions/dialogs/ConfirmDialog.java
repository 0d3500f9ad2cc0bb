/*
 * Shows a yes/no confirmation with no custom layout. The positive button reports to the callback
 * with a null item and then closes the dialog, and the negative button closes it through the
 * builder's default handling. setCallback must have run before the user confirms.
 */
package com.braverel.shopteo.definitions.dialogs;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;

public abstract class ConfirmDialog extends BaseDialog {

    protected ItemCallback callback;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected String getPositiveText() {
        return getString(R.string.common_dialog_yes);
    }

    @Override
    protected String getNegativeText() {
        return getString(R.string.common_dialog_no);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onPositiveClick() {
        //noinspection unchecked
        callback.onItem(null);
        dismissDialog();
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }
}
