/*
 * Abstract storage contract for the items of one list type, whose list type is fixed at
 * construction: creating, updating, removing, moving and inserting items in bulk.
 */
package com.braverel.shopteo.modules.list.classes;

import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ListItem;

import java.util.ArrayList;

public abstract class ItemEditor
{
  protected int listType;

  public ItemEditor(int listType) { this.listType = listType; }
  /**
   * insertItems and moveItems take their own list type argument, which can differ from the one
   * stored at construction.
   */
  public abstract void insertItems(int listType, ArrayList<? extends ListItem> items);
  public abstract void removeItem(ListItem item);
  public abstract void removeItems(ArrayList<? extends ListItem> items);
  public abstract boolean moveItems(int listType, ArrayList<? extends ListItem> targetItems,
                                    ArrayList<? extends ListItem> sourceItems);
  public abstract CountedItem createItem(BaseItem transientItem);
  public abstract CountedItem updateItem(CountedItem model, EditableItem transientItem);
  public abstract void removeItemAt(int listType);
}
