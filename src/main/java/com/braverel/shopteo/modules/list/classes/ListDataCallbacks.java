/*
 * Operations for clearing, adding, inserting and removing list items by position, and for
 * refreshing the list.
 */
package com.braverel.shopteo.modules.list.classes;

import com.braverel.shopteo.definitions.callbacks.EditableItem;

public interface ListDataCallbacks
{
    void clearItems();
    void addItem(BaseItem item);
    void insertItem(EditableItem item, int position);
    void removeItem(int position);
    void refresh();
}
