/*
 * Delete confirmation whose message ends with the quoted item name, for example the resource text
 * followed by " 'Milk'?".
 */
package com.braverel.shopteo.modules.dialogs;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.dialogs.DeleteItemDialog;

public class DeleteListItemDialog extends DeleteItemDialog {
    /**
     * Protected so subclasses can read it. If setItemName was never called, the message shows
     * 'null'.
     */
    protected String itemName;

    @Override
    protected String getMessage() {
        return getString(R.string.common_dialog_delete_list_item_text) + " '" + itemName + "'?";
    }

    public void setItemName(String value) {
        this.itemName = value;
    }
}
