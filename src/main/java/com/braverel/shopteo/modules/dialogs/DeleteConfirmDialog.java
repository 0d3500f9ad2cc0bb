/*
 * Delete confirmation from DeleteItemDialog that only supplies the generic delete message.
 */
package com.braverel.shopteo.modules.dialogs;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.dialogs.DeleteItemDialog;

public class DeleteConfirmDialog extends DeleteItemDialog {
    @Override
    protected String getMessage() {
        return getString(R.string.common_dialog_delete_text);
    }
}
