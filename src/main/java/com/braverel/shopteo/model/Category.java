/*
 * Named, ordered category with a hidden flag. Equality goes by id, and sorting goes by name using
 * the default locale's collation.
 */
package com.braverel.shopteo.model;

import java.text.Collator;
import java.util.Locale;

public class Category extends OrderedEntity implements Comparable {

    protected final int hidden;

    /**
     * Uses the id as list order.
     */
    public Category(int id, String name) {
        super(id, name, 0, id);
        this.hidden = 0;
    }

    public Category(int id, String name, int added, int listOrder, int hidden) {
        super(id, name, added, listOrder);
        this.hidden = hidden;
    }

    @Override
    public boolean equals(Object o) {
        // Compares ids only, and the argument is cast straight to Category.
        return ((Category) o).getId() == id;
    }

    @Override
    public int compareTo(Object o) {
        Category category = (Category) o;
        // The collator compares names by the device locale's sorting rules rather than by raw
        // character values.
        Collator collator = Collator.getInstance(Locale.getDefault());

        return collator.compare(getName(), category.getName());
    }

    public int getHidden() {
        return hidden;
    }
}
