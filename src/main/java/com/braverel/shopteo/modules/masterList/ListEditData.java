/*
 * Holds the name and start date text edited on the list page; differsFrom adds a date comparison
 * to the base class's check.
 */
package com.braverel.shopteo.modules.masterList;

import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.modules.list.classes.BaseItem;

public class ListEditData extends BaseItem {

    private String dateText;

    /**
     * This constructor leaves dateText null.
     */
    public ListEditData() {
        super();
    }

    public ListEditData(String name, String dateText) {
        super(name);

        this.dateText = dateText;
    }

    public String getDateText() {
        return dateText;
    }

    @Override
    public boolean differsFrom(EditableItem item) {
        boolean different = super.differsFrom(item);
        ListEditData updated = (ListEditData) item;
        // A different date text counts as a change even when the base check finds none.
        boolean changesExists = !dateText.equals(updated.getDateText());
        return different || changesExists;
    }

}
