/*
 * Confirm dialog with a message given by setMessage, an optional title given by setTitle, the
 * shared confirm text on the positive button and the cancel text on the negative button.
 */
package com.braverel.shopteo.definitions.classes;

import com.braverel.shopteo.R;

public class ConfirmDialog extends com.braverel.shopteo.definitions.dialogs.ConfirmDialog {

    private String title;
    private String message;

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected String getMessage() {
        return message;
    }

    @Override
    protected String getPositiveText() {
        return getString(R.string.common_name_confirm);
    }

    @Override
    protected String getNegativeText() {
        return getString(R.string.common_name_cancel);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
