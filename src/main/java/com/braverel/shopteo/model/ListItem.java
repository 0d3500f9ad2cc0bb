/*
 * Holds one entry of a shopping list: its list, category, note, amount, unit, price, checked flag
 * and type, on top of the name and order passed to OrderedEntity. The three constructors build a
 * new item, an item from all stored values including id and type, and an item from a DraftItem.
 * Fields are read through getters, except that Validator reads the protected fields directly.
 */
package com.braverel.shopteo.model;

import com.braverel.shopteo.catalog.items.DraftItem;
import com.braverel.shopteo.common.CategoryIcons;

public class ListItem extends OrderedEntity {

    protected int categoryId;
    protected int listId;
    protected String note;
    protected int amount;
    protected String unit;
    protected float price;
    /**
     * Validator accepts only 0 or 1 here.
     */
    protected int checked;
    protected String type;

    public ListItem(int listId, String name, int categoryId, String note, int amount, String unit, float price, int checked) {
        // Passes id -1 and order 0. The type field stays null.
        super(-1, name, 1, 0);

        this.categoryId = categoryId;
        this.listId = listId;
        this.note = note;
        this.amount = amount;
        this.unit = unit;
        this.price = price;
        this.checked = checked;
    }

    public ListItem(int id, int listId, String name, int categoryId, String note, int amount, String unit, float price, int checked, String type, int order) {
        super(id, name, 1, order);

        this.categoryId = categoryId;
        this.listId = listId;
        this.note = note;
        this.amount = amount;
        this.unit = unit;
        this.price = price;
        this.checked = checked;
        this.type = type;
    }

    /**
     * The draft's amount is not used: amount is fixed at 1, unit at the default and checked at 0.
     * The type field stays null.
     */
    public ListItem(int listId, DraftItem item, int order) {
        super(-1, item.getName(), 1, order);

        this.categoryId = item.getCategoryId();
        this.listId = listId;
        this.note = item.getNote();
        this.amount = 1;
        this.unit = CategoryIcons.UnitNames.UNIT_DEFAULT;
        this.price = item.getPrice();
        this.checked = 0;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getListId() {
        return listId;
    }

    public String getNote() {
        return note;
    }

    public int getChecked() {
        return checked;
    }

    public int getAmount() {
        return amount;
    }

    public float getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }
}
