package com.braverel.shopteo.model;

import java.text.Collator;
import java.util.Locale;

/**
 * Equality goes by id alone, while ordering goes by name.
 */
public class NamedRecord extends Entity implements Comparable {

    public NamedRecord(int id, String name) {
        super(id, name, 0);
    }

    /**
     * Casts without a type check, so a non-NamedRecord argument throws ClassCastException.
     * hashCode is overridden alongside it and also goes by id.
     */
    public boolean equals(Object o) {
        NamedRecord r = (NamedRecord) o;
        return r.getId() == this.id;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(this.id).hashCode();
    }

    @Override
    public int compareTo(Object o) {
        NamedRecord r = (NamedRecord) o;
        // Compares names using the device's default locale, so sort order can differ between
        // locales.
        return Collator.getInstance(Locale.getDefault()).compare(getName(), r.getName());
    }

}
