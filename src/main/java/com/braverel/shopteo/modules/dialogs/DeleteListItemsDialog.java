/*
 * Delete confirmation that states how many list items will be removed.
 */
package com.braverel.shopteo.modules.dialogs;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.dialogs.DeleteItemDialog;
import com.braverel.shopteo.utils.TextFormatter;

public class DeleteListItemsDialog extends DeleteItemDialog {
    private int count;

    @Override
    protected String getMessage() {
        // The noun comes from TextFormatter.getItemNoun(count). For a count of 3 the message is
        // the resource text + " 3 " + noun + "?". If setCount is never called, count is 0.
        String itemNoun = TextFormatter.getItemNoun(count);

        return getString(R.string.common_dialog_delete_list_items_text)
                + " " + count + " " + itemNoun + "?";
    }

    public void setCount(int count) {
        this.count = count;
    }
}
