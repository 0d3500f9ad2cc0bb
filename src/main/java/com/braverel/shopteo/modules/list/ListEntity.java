/*
 * A parcelable shopping-list entry that adds a category string, a quantity, a unit, a price and an
 * ordering position to a checkable counted item. These five fields pass through the main, copy and
 * Parcel constructors, writeToParcel, copyFrom and equals, and the Parcel read and write must keep
 * one order. Display and sorting use the name: getDisplayLabel puts the quantity in front of it,
 * and compareTo collates it for the current locale. matches uses ListPreferences flags to decide
 * whether another list item is compatible in selection, count and checked state.
 */
package com.braverel.shopteo.modules.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.braverel.shopteo.App;
import com.braverel.shopteo.common.CategoryIcons.UnitNames;
import com.braverel.shopteo.definitions.callbacks.Copyable;
import com.braverel.shopteo.definitions.callbacks.Group;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.modules.list.classes.CheckableCountedItem;
import com.braverel.shopteo.modules.list.classes.CountedItem;

import java.text.Collator;
import java.util.Locale;

public class ListEntity extends CheckableCountedItem implements Group, Copyable, com.braverel.shopteo.definitions.callbacks.CountedItem {

    /**
     * Parcelable needs this creator; it rebuilds entries through the Parcel constructor.
     */
    public static final Parcelable.Creator<ListEntity> CREATOR = new Parcelable.Creator<ListEntity>() {
        @Override
        public ListEntity createFromParcel(Parcel in) {
            return new ListEntity(in);
        }

        @Override
        public ListEntity[] newArray(int size) {
            return new ListEntity[size];
        }
    };

    private String category;
    /**
     * Read through getLabelId and filled from the labelId constructor argument.
     */
    private int quantity;
    /**
     * Read through getLabel and filled from the label constructor argument.
     */
    private String unit;
    private float price;
    // position defines order of item
    protected int position = 0;

    /**
     * labelId becomes quantity and label becomes unit, while position keeps its default of 0.
     */
    public ListEntity(int id, String name, int descriptionId, String category, int labelId, String label, float price, boolean isChecked) {
        super(id, name, descriptionId, isChecked);
        this.category = category;
        this.quantity = labelId;
        this.unit = label;
        this.price = price;
    }

    /**
     * After the parent's part, fields are read in exactly the order writeToParcel writes them;
     * changing one side without the other misreads every field after the change.
     */
    protected ListEntity(Parcel in) {
        // read through the parent first
        super(in);
        category = in.readString();
        quantity = in.readInt();
        unit = in.readString();
        price = in.readFloat();
        position = in.readInt();
    }
    // create new entity from existing product
    public ListEntity(Product product) {
        // Id 0, unchecked, quantity 1 and the default unit; the product's note becomes the
        // category.
        super(0, product.getName(), product.getCategoryId(), false);
        category = product.getNote();
        quantity = 1;
        unit = UnitNames.UNIT_DEFAULT;
        price = product.getPrice();
    }

    /**
     * Copies through the getters, position included; copy() relies on it.
     */
    public ListEntity(ListEntity other) {
        super(other);
        this.category = other.getCategory();
        this.quantity = other.getLabelId();
        this.unit = other.getLabel();
        this.price = other.getPrice();
        this.position = other.count();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(category);
        out.writeInt(quantity);
        out.writeString(unit);
        out.writeFloat(price);
        out.writeInt(position);
    }



    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int getDescriptionId() {
        return type;
    }

    @Override
    public boolean isSelected() {
        return false;
    }
    @Override
    public String getDescription() {
        return title;
    }

    /**
     * Quantity 3 and name Milk give "3x Milk"; a quantity of 1, 0 or below leaves the bare name.
     */
    @Override
    public String getDisplayLabel() {
        String displayString = title;
        if (quantity > 1) {
            displayString = quantity + "x " + title;
        }
        return displayString;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public int getLabelId() {
        return quantity;
    }

    public float getPrice() {
        return price;
    }

    @Override
    public Integer getId() {
        return count;
    }

    /**
     * Orders by name using a Collator for the current default locale, fetched on every call. The
     * argument must be a ListEntity, or the cast throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        ListEntity entity = (ListEntity) o;
        Collator col = Collator.getInstance(Locale.getDefault());
        return col.compare(this.getDescription(), entity.getDescription());
    }

    /**
     * Starts from the parent's result and, for another ListEntity, forces false if category,
     * quantity, price, unit or position differ; for any other object the parent's result stands.
     * Price uses exact float comparison. Because position is included, swapping two entries'
     * positions changes how they compare.
     */
    @Override
    public boolean equals(Object o) {
        boolean matches = super.equals(o);
        if (o instanceof ListEntity) {
            ListEntity matchItem = (ListEntity) o;
            if (!category.equals(matchItem.category)) {
                matches = false;
            }
            if (quantity != matchItem.quantity) {
                matches = false;
            }
            if (price != matchItem.price) {
                matches = false;
            }
            if (!unit.equals(matchItem.unit)) {
                matches = false;
            }
            if (position != matchItem.position) {
                matches = false;
            }
        }
        return matches;
    }

    // Property setters
    public void setName(String name) {
        this.title = name;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public void setType(int descriptionId) {
        this.type = descriptionId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    @Override
    public String getLabel() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Checked state comes through copyCheckedFrom, and the five fields of this class are copied
     * directly.
     */
    public void copyFrom(ListEntity src) {
        super.copyCheckedFrom(src);
        this.category = src.category;
        this.quantity = src.quantity;
        this.unit = src.unit;
        this.price = src.price;
        this.position = src.position;
    }

    @Override
    public void clear() {
        super.clear();
    }
    @Override
    public ListItem copy() {
        // Returns an independent entity built by the copy constructor, position included.
        return new ListEntity(this);
    }

    /**
     * When the ListPreferences flag is set, a selected item never matches, and a counted item
     * whose count and checked state both differ from this one does not match; differing in just
     * one of them still passes. Separately, when view mode is shown, any difference in checked
     * state rejects the item. Everything else matches. Example: flag set, counts 2 and 3, both
     * unchecked: the item passes.
     */
    @Override
    public boolean matches(ListItem item) {

        if (ListPreferences.getInstance(App.getAppContext()).isShowCategories()) {
            // selected items never match
            if (item.isSelected()) {
                return false;
            } else if (item instanceof CountedItem && !((CheckableCountedItem) item).getId().equals(this.getId())
                    && !(((CheckableCountedItem) item).isChecked() == this.isChecked())) {
                // counted items differing in both count and checked state don't match
                return false;
            }
        }

        // items differing in checked state don't match
        if (ListPreferences.getInstance(App.getAppContext()).isGroupingShown() && item instanceof CheckableCountedItem && this instanceof CheckableCountedItem && ((CheckableCountedItem) item).isChecked() != this.isChecked()) {
            return false;
        }

        return true;
    }

    @Override
    public int count() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
