/*
 * Item data source that can be switched in or out of edit mode.
 */
package com.braverel.shopteo.modules.list.classes;

import com.braverel.shopteo.definitions.callbacks.ItemDataSource;

public interface EditModeListener extends ItemDataSource
{
    void setEditMode(boolean state);
}
