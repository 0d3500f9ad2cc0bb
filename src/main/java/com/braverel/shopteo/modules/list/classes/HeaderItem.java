package com.braverel.shopteo.modules.list.classes;

/**
 * Section header row; the adapters use isSelected to choose the header layout.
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
    public boolean isSelected()
    {
        return true;
    }

    @Override
    public com.braverel.shopteo.definitions.callbacks.ListItem copy()
    {
        return new HeaderItem(this);
    }
}
