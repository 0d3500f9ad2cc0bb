/*
 * A named item whose equality, hash and sort order all rest on the name alone. Two items are equal
 * only when they have the very same runtime class and equal names, so a subclass instance never
 * equals a plain one.
 */
package com.braverel.shopteo.modules.list.classes;

import com.braverel.shopteo.definitions.callbacks.EditableItem;

import java.text.Collator;
import java.util.Locale;

public class BaseItem implements EditableItem, Comparable
{
    protected String name;

    public BaseItem()
    {
    }

    public BaseItem(final String name)
    {
        this.name = name;
    }

    public BaseItem(final EditableItem other)
    {
        this.name = other.getName();
    }

    @Override
    public String getName()
    {
        return this.name;
    }

    @Override
    public void setName(final String name)
    {
        this.name = name;
    }

    @Override
    public boolean differsFrom(final EditableItem other)
    {
        // Case-sensitive string equality, so the name of this item must be non-null.
        return !this.getName().equals(other.getName());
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
                final BaseItem other = (BaseItem)otherObject;
                result = this.name.equals(other.name);
            }
        }

        return result;
    }

    @Override
    public int hashCode()
    {
        // A null name hashes to 0; otherwise equal names give equal hashes, as equals needs.
        return this.name == null ? 0 : this.name.hashCode();
    }

    @Override
    public int compareTo(final Object other)
    {
        final BaseItem otherItem = (BaseItem)other;
        // A collator for the default locale sorts names by that locale's rules rather than by char
        // code; the argument must be a BaseItem.
        return Collator.getInstance(Locale.getDefault()).compare(this.getName(), otherItem.getName());
    }

    @Override
    public EditableItem merge(final EditableItem other)
    {
        // Returns a fresh item holding only the other item's name; this item's own name plays no
        // part.
        return new BaseItem(other);
    }
}
