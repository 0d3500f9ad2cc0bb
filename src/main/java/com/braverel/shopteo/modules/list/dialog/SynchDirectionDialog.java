/*
 * Single-choice dialog listing the direction options given through setOptions; confirming calls
 * the callback with null only when an option is selected, leaving the receiver to read the chosen
 * text.
 */
package com.braverel.shopteo.modules.list.dialog;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.dialogs.SingleChoiceDialog;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;

import java.util.List;

public class SynchDirectionDialog extends SingleChoiceDialog {

    private ItemCallback callback;
    private List<String> options;

    @Override
    protected List<String> getItems() {
        return options;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.add_travel_page_dialog__synch_direction_message);
    }

    @Override
    protected String getPositiveText() {
        return getString(R.string.common_name_ok);
    }

    @Override
    protected void onPositiveClick() {
        // With no selection the index is -1 and this override sends nothing to the callback.
        if (selectedIndex > -1)
            callback.onItem(null);
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }
}
