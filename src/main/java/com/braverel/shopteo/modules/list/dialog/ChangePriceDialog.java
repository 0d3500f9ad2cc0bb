/*
 * Reads a price from a text field and hands it to the callback in an otherwise empty ShoppingItem,
 * or hands null when the text is not a usable number; the dialog closes either way.
 */
package com.braverel.shopteo.modules.list.dialog;

import android.widget.EditText;
import android.widget.TextView;

import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.dialogs.EditItemDialog;
import com.braverel.shopteo.modules.item.ShoppingItem;

public class ChangePriceDialog extends EditItemDialog {

    private EditText priceEditor;
    private TextView unitLabel;

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_change_price;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.list_page_dialog_change_price_title);
    }

    @Override
    protected void initView() {
        priceEditor = (EditText)view.findViewById(R.id.common_dialog_edit_item_price_editor);
        unitLabel = (TextView)view.findViewById(R.id.item_edit_price_unit_label);
        unitLabel.setText(FeatureFlags.currencySymbol);
    }

    @Override
    protected void onPositiveClick() {
        String input = priceEditor.getText().toString();
        // Empty text fails to parse and keeps the start value 0, so it means a price of 0; other
        // unparsable text keeps -1 and yields null. Example: "2.5" gives 2.5, "abc" gives null.
        float value = input.isEmpty() ? 0 : -1;
        try {
            value = Float.parseFloat(input);
        } catch(NumberFormatException e) {}
        if(value > -1) {
            ShoppingItem item = new ShoppingItem(null, null);
            item.setPrice(value);
            callback.onItem(item);
        } else {
            callback.onItem(null);
        }
        dismiss();
    }
}
