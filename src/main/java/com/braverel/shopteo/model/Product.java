/*
 * Holds a catalog product with category, amount factor, note, price and order. The constructors
 * cover a new product, one made from all stored values, and one made from a DraftItem.
 */
package com.braverel.shopteo.model;

import com.braverel.shopteo.catalog.items.DraftItem;

public class Product extends Entity {

    protected int categoryId;
    protected int amountFactor;
    protected String note;
    protected float price;
    protected int order;

    /**
     * Passes id -1, sets amountFactor to 0 and leaves order at its default of 0.
     */
    public Product(String name, int categoryId, String note, float price) {
        super(-1, name, 1);

        this.categoryId = categoryId;
        this.amountFactor = 0;
        this.note = note;
        this.price = price;
    }

    public Product(int id, String name, int categoryId, int existsInList, int amountFactor, String note, float price, int order) {
        super(id, name, existsInList);

        this.categoryId = categoryId;
        this.amountFactor = amountFactor;
        this.note = note;
        this.price = price;
        this.order = order;
    }

    /**
     * Takes the draft's amount as amountFactor. Order stays 0 and the third Entity argument is 0
     * here, against 1 in the first constructor.
     */
    public Product(DraftItem item) {
        super(-1, item.getName(), 0);

        this.categoryId = item.getCategoryId();
        this.note = item.getNote();
        this.amountFactor = item.getAmount();
        this.price = item.getPrice();
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getAmountFactor() {
        return amountFactor;
    }

    /**
     * This is the only setter, so a product built with id -1 can get its id later.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public float getPrice() {
        return price;
    }

    public int getOrder() {
        return order;
    }
}
