/*
 * A confirmation dialog that differs from ConfirmDialog only in its delete title.
 */
package com.braverel.shopteo.definitions.dialogs;

import com.braverel.shopteo.R;

public abstract class DeleteItemDialog extends ConfirmDialog {

    @Override
    protected String getTitle() {
        return getString(R.string.common_name_delete);
    }
}
