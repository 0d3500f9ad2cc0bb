/*
 * Mutable holder for an item being entered. It starts from a name with an empty note and a price
 * of 0; category, amount and id stay 0 until their setters run.
 */
package com.braverel.shopteo.catalog.items;

public class DraftItem {

    private String name;

    private String note;

    private int categoryId;

    /**
     * Whole-number amount; no unit is kept here.
     */
    private int amount;

    private int id;

    private float price;

    public DraftItem(String name) {
        this.name = name;
        this.note = "";
        this.price = 0;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getNote() {
        return note;
    }

    public String getName() {
        return name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setId(int id) {
        this.id = id;
    }
}
