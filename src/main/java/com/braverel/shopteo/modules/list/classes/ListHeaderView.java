package com.braverel.shopteo.modules.list.classes;

import com.braverel.shopteo.definitions.interfaces.ListEntry;

import java.util.List;

/**
 * View showing a header title together with its list of entries.
 */
public interface ListHeaderView
{
    void setHeaderTitle(final String title);
    void setTextSize(final float textSize);
    void setItems(final List<? extends ListEntry> items, final String title);
}
