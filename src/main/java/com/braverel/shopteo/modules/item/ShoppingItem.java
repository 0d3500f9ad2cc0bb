/*
 * Models one entry of a shopping list. The name and category live in the LabeledItem base as name
 * and subtitle, and this class adds a note, count, unit and price. A new item starts with an empty
 * note, a count of 1, the default unit and a price of 0, while the copy constructor takes those
 * four fields from its sample's getters. differsFrom compares all six fields to detect edits,
 * equals matches on the name alone, and compareTo orders by locale-aware collation of the name.
 */
package com.braverel.shopteo.modules.item;

import android.text.TextUtils;

import com.braverel.shopteo.common.CategoryIcons;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.modules.list.classes.LabeledItem;

import java.text.Collator;
import java.util.Locale;

public class ShoppingItem extends LabeledItem {

    private String note;
    private int count;
    private String unit;
    private float price;

    public ShoppingItem(String name, String category) {
        super(name, category);
        note = "";
        count = 1;
        unit = CategoryIcons.UnitNames.UNIT_DEFAULT;
        price = 0;
    }

    public ShoppingItem(ShoppingItem sample) {

        super(sample);

        note = sample.getNote();
        count = sample.getCount();
        unit = sample.getUnit();
        price = sample.getPrice();
    }

    // getters/setters
    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    public String getNote() {
        return note;
    }

    public int getCount() {
        // never report less than one
        count = count >= 1 ? count : 1;
        return count;
    }

    public float getPrice() {
        return price;
    }

    @Override
    public void setName(String name) {this.name = name;}

    @Override
    public void setSubtitle(String category){ this.subtitle=category;}

    public void setNote(String note)
    {
        this.note = note;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setPrice(float price)
    {
        this.price = price;
    }

    // dirty object
    @Override
    public boolean differsFrom(EditableItem sample) {

        // sample must be a ShoppingItem or the cast throws. This item's name, subtitle and note
        // are dereferenced, so they must be non-null. Units are compared with TextUtils.equals,
        // which accepts null on either side, and prices are compared exactly.
        ShoppingItem target = (ShoppingItem)sample;

        boolean nameChanged = !this.getName().equals(target.getName());
        boolean categoryChanged = !this.getSubtitle().equals(target.getSubtitle());
        boolean noteChanged = !this.getNote().equals(target.getNote());
        boolean countChanged = this.getCount() != target.getCount();
        boolean unitChanged = !TextUtils.equals(this.getUnit(), target.getUnit());
        boolean priceChanged = this.getPrice() != target.getPrice();

        return (nameChanged || categoryChanged || noteChanged ||
                countChanged ||unitChanged|| priceChanged);
    }

    // object
    @Override
    public boolean equals(Object item) {

        boolean result = false;
        if (item != null) {

            if (this == item)
                result = true;
            else if (getClass() == item.getClass()) {

                ShoppingItem match = (ShoppingItem) item;
                result = name.equals(match.name);
            }
        }

        return result;
    }

    @Override
    public int compareTo(Object another) {

        ShoppingItem item = (ShoppingItem) another;
        // Collator orders the names by the rules of the default locale rather than by raw
        // character codes.
        return Collator.getInstance(Locale.getDefault()).compare(this.getName(),item.getName());
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
