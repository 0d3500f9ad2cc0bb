/*
 * A header view that can take a title, a text size, and a set of items with a title.
 */
package com.braverel.shopteo.modules.list.classes;

import com.braverel.shopteo.definitions.callbacks.ListItem;

import java.util.List;

public interface ListHeaderView
{
    void setHeaderTitle(final String title);
    void setTextSize(final float textSize);
    void setItems(final List<? extends ListItem> items, final String title);
}
