/*
 * A named item with a subtitle. The subtitle counts when differsFrom checks for edits, but
 * equality and ordering still use the name alone.
 */
package com.braverel.shopteo.modules.list.classes;

import com.braverel.shopteo.definitions.callbacks.EditableItem;

import java.text.Collator;
import java.util.Locale;

public class LabeledItem extends BaseItem
{
    protected String subtitle;

    public LabeledItem(final String name, final String subtitle)
    {
        super(name);
        this.subtitle = subtitle;
    }

    public LabeledItem(final LabeledItem other)
    {
        super(other);
        this.subtitle = other.getSubtitle();
    }

    public String getSubtitle()
    {
        return this.subtitle;
    }

    public void setSubtitle(final String subtitle)
    {
        this.subtitle = subtitle;
    }

    @Override
    public boolean differsFrom(final EditableItem other)
    {
        // The argument must be a LabeledItem, or the cast throws ClassCastException.
        final LabeledItem comparedItem = (LabeledItem)other;
        final boolean isNameEqual = this.getName().equals(comparedItem.getName());
        // Both names and this item's subtitle must be non-null; a change in either field counts as
        // a difference.
        final boolean isSubtitleEqual = this.getSubtitle().equals(comparedItem.getSubtitle());
        return !isNameEqual || !isSubtitleEqual;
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
                final LabeledItem other = (LabeledItem)otherObject;
                // Subtitle is ignored: items with equal names are equal even when differsFrom
                // reports them as different.
                result = this.name.equals(other.name);
            }
        }

        return result;
    }

    @Override
    public int compareTo(final Object other)
    {
        final LabeledItem otherItem = (LabeledItem)other;
        // Same default-locale collator ordering by name as BaseItem.
        return Collator.getInstance(Locale.getDefault()).compare(this.getName(), otherItem.getName());
    }

    @Override
    public EditableItem merge(final EditableItem other)
    {
        // Returns a copy of the other item, keeping its name and subtitle; this item contributes
        // nothing.
        return new LabeledItem((LabeledItem)other);
    }
}
