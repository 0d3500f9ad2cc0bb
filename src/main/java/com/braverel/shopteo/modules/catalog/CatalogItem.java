/*
 * Catalog entry that adds a quantity, note and price to a checkable counted item. setQuantity
 * keeps the checked flag in step with the quantity, while the full constructor takes both values
 * as given and leaves them unchecked against each other. copy returns a new instance carrying the
 * same field values.
 */
package com.braverel.shopteo.modules.catalog;

import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.list.classes.CheckableCountedItem;

public class CatalogItem extends CheckableCountedItem {

	// --- Instance values ----------------------------------------------------------------------
    private int quantity;
    private String note;
    private float price;

	// --- Constructors -------------------------------------------------------------------------
    public CatalogItem(int id, String n, int categoryId, String note, float price){
        //false because it is not checked at first
        super(id, n, categoryId, false);
        this.quantity = 1; //always 1 on creation
        this.note = note;
        this.price = price;
    }
    public CatalogItem(int id, String n, int categoryId, boolean checked, int quantity,
					   String note, float price) {
		super(id, n, categoryId, checked);
        this.quantity = quantity;
        this.note = note;
        this.price = price;
	}


	// --- Cloneable ----------------------------------------------------------------------------
	public CatalogItem(CatalogItem copy) {
		super(copy);
		this.quantity = copy.getQuantity();
		this.note = copy.getNote();
		this.price = copy.getPrice();
	}

	@Override
	public ListItem copy() {
		return new CatalogItem(this);
	}

    public int getQuantity() {
        return quantity;
    }

    /**
     * Any positive quantity checks the item, and zero or below unchecks it. Example:
     * setQuantity(3) checks it, and setQuantity(0) unchecks it.
     */
    public void setQuantity(int q){
        this.quantity = q;
        checked = (q>0)
                ? true
                : false;
    }


    public String getNote() {return note; }

    public float getPrice() { return price; }

    public void setPrice(float price) { this.price = price; }

    public void setNote(String note) {
        this.note = note;
    }

}
