/*
 * Told when an item changes, passed as a data source or edited item, and on refresh.
 */
package com.braverel.shopteo.modules.list.classes;

import com.braverel.shopteo.definitions.callbacks.EditableItem;

public interface ItemListener
{
    void onItemChanged(ListDataCallbacks dataSource);
    void onItemChanged(EditableItem data);
    void onRefresh();
}
