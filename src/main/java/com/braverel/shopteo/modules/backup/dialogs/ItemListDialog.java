/*
 * Single-choice list dialog behind the send and import choices. The caller sets the title, items
 * and listener, and the OK button notifies the listener once a row has been picked.
 */
package com.braverel.shopteo.modules.backup.dialogs;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.dialogs.SingleChoiceDialog;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;

import java.util.List;

public class ItemListDialog extends SingleChoiceDialog {

    private String title;
    private List<String> items;
    private ItemCallback listener;

    @Override
    protected List<String> getItems() {
        return items;
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected String getPositiveText() {
        return getString(R.string.common_name_ok);
    }

    @Override
    protected void onPositiveClick() {
        // Only a selectedIndex above -1 counts as a pick; otherwise OK does nothing. The listener
        // receives null rather than the chosen item, so the pick stays in selectedIndex.
        if (selectedIndex > -1) {
            listener.onItem(null);
        }
    }

    public void setListener(ItemCallback listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
