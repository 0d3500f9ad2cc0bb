/*
 * Edits the amount and unit of the ListPage's selected items together. The selectors start on the
 * value all items share, or on -1 and the blank unit when they differ, and saving hands both
 * values to ListPage.updateItemDetails. setListPage must run before initView, because the items
 * are read from it there.
 */
package com.braverel.shopteo.modules.list.dialog;

import android.view.View;

import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.controls.UnitSpinnerHelper;
import com.braverel.shopteo.definitions.dialogs.ConfirmDialog;
import com.braverel.shopteo.modules.item.CountSelector;
import com.braverel.shopteo.modules.list.ListEntity;
import com.braverel.shopteo.modules.list.ListPage;

import java.util.ArrayList;

public class ChangeAmountDialog extends ConfirmDialog {

    private CountSelector amountSelector;
    private UnitSpinnerHelper priceSelector;
    private ListPage listPage;
    private ArrayList<ListEntity> items;

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_change_amount;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.list_page_dialog_change_amount_title);
    }

    @Override
    protected String getMessage() {
        return null;
    }

    @Override
    protected String getPositiveText() {
        return getString(R.string.common_dialog_save);
    }

    @Override
    protected String getNegativeText() {
        return getString(R.string.common_dialog_cancel);
    }

    @Override
    protected void initView() {
        View v = view.findViewById(R.id.item_count_selector);
        amountSelector = new CountSelector(v);
        ArrayList<String> units = CategoryCache.getInstance().getUnitNames();
        // The blank entry at the front stands for "no common unit" and, on save, for "leave the
        // unit unchanged".
        units.add(0, "");
        priceSelector = new UnitSpinnerHelper(view, this, units);
        int count = -1;
        // Example: label ids 3, 3, 3 give 3; 3 then 4 resets to -1 and stops the loop. An empty
        // selection also leaves -1.
        for(ListEntity item : items) {
            if(count == -1 || count == item.getLabelId()) {
                count = item.getLabelId();
            } else {
                count = -1;
                break;
            }
        }
        if(count != -1) {
            amountSelector.setValue(count);
        } else {
            amountSelector.setValue(-1);
        }
        String amount = null;
        // Same agreement check on the labels; any mismatch, or no items at all, selects the blank
        // unit.
        for(ListEntity item : items) {
            if(amount == null || amount.equals(item.getLabel())) {
                amount = item.getLabel();
            } else {
                amount = null;
                break;
            }
        }
        if(amount != null) {
            priceSelector.selectItem(amount);
        } else {
            priceSelector.selectItem("");
        }
    }

    @Override
    protected void onPositiveClick() {
        int count = amountSelector.getValue();
        String unit = priceSelector.getSelectedItem();
        // A blank unit becomes null and an amount of -1 stays -1, which updateItemDetails treats
        // as leaving those fields as they are.
        if(unit.isEmpty()) {
            unit = null;
        }
        listPage.updateItemDetails(items, count, unit);
        super.onPositiveClick();
    }

    public void setListPage(ListPage listPage) {
        this.listPage = listPage;
        items = (ArrayList<ListEntity>) listPage.getItems();
    }
}
