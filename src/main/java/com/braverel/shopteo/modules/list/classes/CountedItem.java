/*
 * A list item that adds an integer count, which may be null. The count goes into parcels after the
 * parent's type and title, with -1 standing for null; it takes part in equality and is exposed as
 * getId, while ordering uses only the title.
 */
package com.braverel.shopteo.modules.list.classes;

import android.os.Parcel;

import com.braverel.shopteo.definitions.callbacks.NamedItem;

import java.text.Collator;
import java.util.Locale;

public class CountedItem extends ListItem implements NamedItem, Comparable
{
    public static final Creator<CountedItem> CREATOR = new Creator<CountedItem>()
    {
        @Override
        public CountedItem createFromParcel(final Parcel source)
        {
            return new CountedItem(source);
        }

        @Override
        public CountedItem[] newArray(final int size)
        {
            return new CountedItem[size];
        }
    };

    /**
     * Boxed so it can hold null, which the parcel constructor produces from a negative value.
     */
    protected Integer count;

    public CountedItem(final int type, final String title)
    {
        super(type, title);
        this.count = 0;
    }

    public CountedItem(final int type, final String title, final int count)
    {
        super(type, title);
        this.count = count;
    }

    public CountedItem(final CountedItem other)
    {
        super(other.getDescriptionId(), other.getDescription());
        // getId returns the other item's count, so the copy keeps type, title and count.
        this.count = other.getId();
    }

    protected CountedItem(final Parcel in)
    {
        super(in);
        final int countValue = in.readInt();
        // Every negative value reads back as null: the -1 written for a null count gives null, a
        // count of -3 also comes back null, and 0 stays 0.
        this.count = countValue > -1 ? countValue : null;
    }

    @Override
    public com.braverel.shopteo.definitions.callbacks.ListItem copy()
    {
        return new CountedItem(this);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        super.writeToParcel(dest, flags);
        final int countValue = this.count == null ? -1 : this.count;
        dest.writeInt(countValue);
    }

    @Override
    public boolean equals(final Object otherObject)
    {
        boolean result = super.equals(otherObject);
        if (otherObject instanceof CountedItem)
        {
            final CountedItem other = (CountedItem)otherObject;
            // Only adds a count check to the parent result; this item's count must be non-null
            // here.
            if (!this.count.equals(other.count))
            {
                result = false;
            }
        }
        return result;
    }

    @Override
    public Integer getId()
    {
        return this.count;
    }

    @Override
    public int compareTo(final Object other)
    {
        final CountedItem otherItem = (CountedItem)other;
        // Count is ignored, so items with the same title sort together whatever their counts.
        return Collator.getInstance(Locale.getDefault()).compare(this.getDescription(), otherItem.getDescription());
    }

    public void setCount(final int count)
    {
        this.count = count;
    }

    @Override
    public void copyFrom(final ListItem another)
    {
        super.copyFrom(another);
        // The argument must be a CountedItem; the parent copies type and title first.
        this.count = ((CountedItem)another).count;
    }

    @Override
    public String getDisplayLabel()
    {
        return this.title;
    }
}
