/*
 * Forwards list item operations to the data cache obtained from DataAccess. For adds, edits,
 * category, price and note changes it can also push the change to the catalog through
 * CatalogUpdater, and in each case the cache call comes first. Instance methods act on the
 * inherited listType and always update the catalog. The static variants take an explicit list id
 * and an updateCatalog flag, so callers can change the list alone.
 */
package com.braverel.shopteo.modules.list;

import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemDefinition;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.item.ItemIntents;
import com.braverel.shopteo.modules.item.ShoppingItem;
import com.braverel.shopteo.modules.list.classes.BaseItem;
import com.braverel.shopteo.modules.list.classes.CheckableCountedItem;
import com.braverel.shopteo.modules.list.classes.CountedItem;
import com.braverel.shopteo.modules.list.classes.ListItemHandler;
import com.braverel.shopteo.sync.CatalogSync.CatalogUpdater;

import java.util.ArrayList;
import java.util.List;

public class ListManager extends ListItemHandler {

    private static ItemDefinition itemDefinition = null;


    @Override
	public CountedItem createItem(BaseItem item) {
		// Creating an item from the handler always goes through the catalog as well, because
		// addToListAndCatalog passes true.
		return addToListAndCatalog(item);
	}

	@Override
	public CountedItem updateItem(CountedItem editItem,
			EditableItem updated) {
		return createListItem(editItem, updated);
	}

	public ListManager(int listId) {
		super(listId);
	}

	public static ListEntity addItem(int listId, ShoppingItem listEntity, boolean updateCatalog) {
		// The cache builds the stored entity from the draft; the catalog update that follows uses
		// the draft, not this result.
		ListEntity result = DataAccess.getInstance().getDataCache().addItemFromDraft(listId, listEntity);
		if(updateCatalog) {
			CatalogUpdater.addItem(listEntity, itemDefinition);
		}
		return result;
	}

    public CheckableCountedItem addToListAndCatalog(BaseItem item) {
        // listType is passed where a list id is expected; the cast assumes every BaseItem given
        // here is a ShoppingItem.
        return addItem(listType, (ShoppingItem)item, true);
    }

	@Override
	public void insertItems(int listId, ArrayList<? extends ListItem> items) {
		// The raw ArrayList cast drops the wildcard so the list matches the cache method's
		// parameter type.
		DataAccess.getInstance().getDataCache().replaceBagItems(listId, (ArrayList)items);
	}

	public static CheckableCountedItem createListItem(int listId, 
			CountedItem editItem, EditableItem updated, boolean updateCatalog) {
		// The result defaults to the unchanged entry. The cache and catalog are touched only when
		// the updated values differ from the item rebuilt from editItem, so an edit that changes
		// nothing returns the same object and writes nothing.
		CheckableCountedItem result = (ListEntity) editItem;
		if(ItemIntents.toItem((ListEntity) editItem).differsFrom(updated)) {
			result = DataAccess.getInstance().getDataCache().updateItemFromDraft(listId, (ListEntity)editItem, (ShoppingItem)updated);
			if(updateCatalog) {
				CatalogUpdater.syncItem((ListEntity)editItem, (ShoppingItem)updated, itemDefinition);
			}
		}
		return result;
	}

    public CheckableCountedItem createListItem(CountedItem editItem,
                                               EditableItem updated) {
        return createListItem(listType, editItem, updated, true);
    }

	@Override
	public void removeItem(ListItem item) {
		// The cache identifies the entry by its description id, not by a row id.
		int id = item.getDescriptionId();
		DataAccess.getInstance().getDataCache().moveItem(listType, id);
	}

	@Override
	public void removeItems(ArrayList<? extends ListItem> items) {
		DataAccess.getInstance().getDataCache().updateSortFlag(listType, (ArrayList)items);
	}

	@Override
	public void onItemChanged(int listId, int itemId, boolean checked) {
		DataAccess.getInstance().getDataCache().updateSortOrder(listId, itemId, checked);
	}

	/**
	 * Modifies a value of a shopping list entry.
	 * @param itemId If null, the value is changed without an item id
	 */
	@Override
	public void onItemChangedValue(int listId, Integer itemId, boolean v) {
		// A non-null itemId changes that item's quantity. Null changes a flag of the whole list
		// instead.
		if(itemId != null) {
			DataAccess.getInstance().getDataCache().updateQuantity(listId, itemId.intValue(), v);
		} else {
			DataAccess.getInstance().getDataCache().updateListFlag(listId, v);
		}
	}

	public static void removeList(int listId) {
		DataAccess.getInstance().getDataCache().deleteItemsOfList(listId);
	}

	@Override
	public void removeItemAt(int listId) {
		// The argument is used as a list id, and every item of that list is deleted.
		removeList(listId);
	}

	public static void setCategory(int listId, List<? extends ListItem> updated, String category, boolean updateCatalog) {
		// The cache is updated first; the catalog sees the same items and category only when
		// updateCatalog is true.
		DataAccess.getInstance().getDataCache().moveItemsToCategory(listId, updated, category);
        if(updateCatalog) {
            CatalogUpdater.applyCategory(updated, category, itemDefinition);
        }
	}

	public static void setPrice(int listId, List<? extends ListItem> updated, float price, boolean updateCatalog) {
		DataAccess.getInstance().getDataCache().applyPriceToItems(listId, updated, price);
        if(updateCatalog) {
            CatalogUpdater.applyPrice(updated, price, itemDefinition);
        }
	}

	public static void setNote(int listId, List<? extends ListItem> updated, String note, boolean updateCatalog) {
		DataAccess.getInstance().getDataCache().updateItemsNamed(listId, updated, note);
        if(updateCatalog) {
            CatalogUpdater.applyNote(updated, note, itemDefinition);
        }
	}

	/**
	 * Places the specified items at the given position in the list.
	 */
	public void placeItems(int listId, List<? extends ListItem> items, int position, String categoryName) {
		// Only the cache is changed here; the catalog is never touched by reordering.
		DataAccess.getInstance().getDataCache().updateListItems(listId, items, position, categoryName);
	}

	@Override
	public boolean moveItems(int sourceListId, ArrayList<? extends ListItem> sources, ArrayList<? extends ListItem> targets) {
		// Moves from this manager's list into the list given as an argument. Returns the
		// cache's result.
		return DataAccess.getInstance().getDataCache().replaceBagContents(listType, sourceListId, sources, targets, "bag");
	}

	public static void clearList(int listId) {
		DataAccess.getInstance().getDataCache().removeById(listId);
	}

	public static void saveLists(List<ListEntity> entities) {
		DataAccess.getInstance().getDataCache().updateListItemOrder(entities);
	}

}
