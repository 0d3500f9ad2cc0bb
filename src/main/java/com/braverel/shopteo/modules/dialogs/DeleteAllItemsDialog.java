/*
 * Delete confirmation from DeleteItemDialog that only swaps in the message for removing all list
 * items.
 */
package com.braverel.shopteo.modules.dialogs;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.dialogs.DeleteItemDialog;

public class DeleteAllItemsDialog extends DeleteItemDialog {
    @Override
    protected String getMessage() {
        return getString(R.string.common_dialog_delete_all_list_items_text);
    }
}
