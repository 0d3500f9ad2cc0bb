/*
 * A parcelable list entry made of an int type and a title, ordered by title through a
 * default-locale collator. The parcel holds type then title; subclasses write and read their own
 * fields after these. Equality needs the same runtime class, title and type.
 */
package com.braverel.shopteo.modules.list.classes;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.Collator;
import java.util.Locale;

public class ListItem implements Parcelable, com.braverel.shopteo.definitions.callbacks.ListItem, Comparable
{
    public static final Creator<ListItem> CREATOR = new Creator<ListItem>()
    {
        @Override
        public ListItem createFromParcel(final Parcel source)
        {
            return new ListItem(source);
        }

        @Override
        public ListItem[] newArray(final int size)
        {
            return new ListItem[size];
        }
    };

    /**
     * Exposed as getDescriptionId; the title is exposed as getDescription and getDisplayLabel.
     */
    protected int type;
    protected String title;

    public ListItem(final int type, final String title)
    {
        this.type = type;
        this.title = title;
    }

    public ListItem(final ListItem other)
    {
        this.type = other.getDescriptionId();
        this.title = other.getDescription();
    }

    protected ListItem(final Parcel in)
    {
        this.type = in.readInt();
        // Reads in the same order writeToParcel writes: type first, then title.
        this.title = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeInt(this.type);
        dest.writeString(this.title);
    }

    @Override
    public boolean equals(final Object otherObject)
    {
        boolean result = false;

        if (otherObject != null)
        {
            if (this == otherObject)
            {
                result = true;
            }
            else if (this.getClass() == otherObject.getClass())
            {
                final ListItem other = (ListItem)otherObject;
                // This item's title must be non-null; items of different subclasses never compare
                // equal.
                result = this.title.equals(other.title) && this.type == other.type;
            }
        }

        return result;
    }

    @Override
    public int getDescriptionId()
    {
        return this.type;
    }

    @Override
    public boolean isSelected()
    {
        // Ordinary rows answer false; ListAdapter treats a true answer, as HeaderItem gives, as a
        // header row.
        return false;
    }

    @Override
    public String getDescription()
    {
        return this.title;
    }

    @Override
    public int compareTo(final Object other)
    {
        final ListItem otherItem = (ListItem)other;
        // Type is ignored; the argument must be a ListItem.
        return Collator.getInstance(Locale.getDefault()).compare(this.getDescription(), otherItem.getDescription());
    }

    public void setTitle(final String title)
    {
        this.title = title;
    }

    public void setType(final int type)
    {
        this.type = type;
    }

    public void copyFrom(final ListItem another)
    {
        // Reads the fields directly and does not check the argument's class.
        this.type = another.type;
        this.title = another.title;
    }

    public String getDisplayLabel()
    {
        return this.title;
    }

    public com.braverel.shopteo.definitions.callbacks.ListItem copy()
    {
        // Builds a plain ListItem; CountedItem, CheckableCountedItem and HeaderItem override this
        // so their copies keep their own class.
        return new ListItem(this);
    }
}
