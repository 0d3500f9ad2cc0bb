package com.braverel.shopteo.modules.list.classes;

import com.braverel.shopteo.definitions.interfaces.ListEntry;

/**
 * Section header row; the adapters use isHeader to choose the header layout.
 */
public class HeaderItem extends ListItem
{
    public HeaderItem(final int type, final String title)
    {
        super(type, title);
    }

    public HeaderItem(final HeaderItem other)
    {
        super(other);
    }

    @Override
    public boolean isHeader()
    {
        return true;
    }

    @Override
    public ListEntry copy()
    {
        return new HeaderItem(this);
    }
}
