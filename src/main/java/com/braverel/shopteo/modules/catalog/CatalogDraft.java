/*
 * Editable catalog entry that adds a note and a price to LabeledItem's name and subtitle; it is
 * the value passed between the item form, the validator and the manager.
 */
package com.braverel.shopteo.modules.catalog;

import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.modules.list.classes.LabeledItem;

public class CatalogDraft extends LabeledItem {

    protected String note = "";
    protected float price = 0;

    /**
     * A new draft starts with an empty note and a price of 0.
     */
    public CatalogDraft(String label, String note) {
        super(label, note);
        this.note = "";
        this.price = 0;
    }

    /**
     * LabeledItem copies name and subtitle; note and price are copied here.
     */
    public CatalogDraft(CatalogDraft source) {
        super(source);
        this.note = source.getNote();
        this.price = source.getPrice();
    }

    public String getNote() {
        return note;
    }
    public void setNote(String note) {
        this.note = note;
    }
    public float getPrice() {
        return price;
    }
    public void setPrice(float price) {
        this.price = price;
    }

    @Override
    public boolean differsFrom(EditableItem source) {
        CatalogDraft other = (CatalogDraft) source;

        boolean labelChanged = !this.getName().equals(other.getName());
        boolean subtitleChanged = !this.getSubtitle().equals(other.getSubtitle());
        boolean noteChanged = !this.getNote().equals(other.getNote());
        boolean priceChanged = this.getPrice() != other.getPrice();

        return (labelChanged || subtitleChanged || noteChanged || priceChanged);
    }
    @Override
    public EditableItem merge(EditableItem source) {
        return new CatalogDraft((CatalogDraft) source);
    }
}
