/*
 * Confirm dialog whose positive button shows the shared confirm text and whose negative button
 * shows the text given to setTitle, which is null until set.
 */
package com.braverel.shopteo.definitions.classes;

import com.braverel.shopteo.R;

public class ConfirmDialog extends com.braverel.shopteo.definitions.dialogs.BaseConfirmDialog {

    private String title;

    @Override
    protected String getPositiveText() {
        return getString(R.string.common_name_confirm);
    }

    @Override
    protected String getNegativeText() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
