/*
 * A counted list item with a checked flag that travels through parcels, copies and equality. The
 * parent writes and reads its fields first and the flag follows as an int, so the parcel
 * constructor and writeToParcel must keep that order.
 */
package com.braverel.shopteo.modules.list.classes;

import android.os.Parcel;

public class CheckableCountedItem extends CountedItem
{
    /**
     * Lets Android rebuild this exact subclass from a parcel instead of the parent type.
     */
    public static final Creator<CheckableCountedItem> CREATOR = new Creator<CheckableCountedItem>()
    {
        @Override
        public CheckableCountedItem createFromParcel(final Parcel source)
        {
            return new CheckableCountedItem(source);
        }

        @Override
        public CheckableCountedItem[] newArray(final int size)
        {
            return new CheckableCountedItem[size];
        }
    };

    protected boolean checked;

    public CheckableCountedItem(final int type, final String title, final int count, final boolean checked)
    {
        super(type, title, count);
        this.checked = checked;
    }

    public CheckableCountedItem(final CheckableCountedItem other)
    {
        super(other);
        this.checked = other.isChecked();
    }

    protected CheckableCountedItem(final Parcel in)
    {
        super(in);
        // Any int other than 1 reads as unchecked, matching the 1 or 0 that writeToParcel writes.
        this.checked = in.readInt() == 1;
    }

    @Override
    public com.braverel.shopteo.definitions.callbacks.ListItem copy()
    {
        return new CheckableCountedItem(this);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.checked ? 1 : 0);
    }

    public void setChecked(final boolean checked)
    {
        this.checked = checked;
    }

    public boolean isChecked()
    {
        return this.checked;
    }

    @Override
    public String getDisplayLabel()
    {
        return this.title;
    }

    @Override
    public boolean equals(final Object otherObject)
    {
        boolean result = super.equals(otherObject);
        if (otherObject instanceof CheckableCountedItem)
        {
            final CheckableCountedItem other = (CheckableCountedItem)otherObject;
            // The flag only narrows the parent result: items equal in type, title and count still
            // differ when one is checked and the other is not.
            result = result && this.checked == other.checked;
        }
        return result;
    }

    public void copyCheckedFrom(final CheckableCountedItem another)
    {
        // The parent copies type, title and count before the flag is taken.
        super.copyFrom(another);
        this.checked = another.checked;
    }

    public void clear()
    {
        // Clearing resets only the flag; title and count are kept.
        this.setChecked(false);
    }
}
