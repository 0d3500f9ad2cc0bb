package com.braverel.shopteo.modules.list;

import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemDefinition;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.item.ItemIntents;
import com.braverel.shopteo.modules.item.ShoppingItem;
import com.braverel.shopteo.modules.list.classes.BaseItem;
import com.braverel.shopteo.modules.list.classes.CheckableCountedItem;
import com.braverel.shopteo.modules.list.classes.ItemModel;
import com.braverel.shopteo.modules.list.classes.ListItemHandler;
import com.braverel.shopteo.sync.CatalogUpdater;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps list items in the data cache and can mirror changes into the catalog through
 * CatalogUpdater.
 */
public class ListManager extends ListItemHandler {

    /**
     * Nothing shown ever assigns this, so CatalogUpdater receives null here.
     */
    private static ItemDefinition itemDefinition = null;


    @Override
	public ItemModel createItem(BaseItem item) {
		return createItem2(item);
	}

	@Override
	public ItemModel createItem(com.braverel.shopteo.modules.list.classes.StoredItem editItem,
			EditableItem updated) {
		return createListItem(editItem, updated);
	}

	public ListManager(int listId) {
		super(listId);
	}

	/**
	 * The item goes into the list first. The catalog is updated afterwards, and only when asked.
	 */
	public static ListEntity addItem(int listId, ShoppingItem listEntity, boolean updateCatalog) {
		ListEntity result = DataAccess.getInstance().getDataCache().insertListItem(listId, listEntity);
		if(updateCatalog) {
			CatalogUpdater.addItem(listEntity, itemDefinition);
		}
		return result;
	}

    public CheckableCountedItem createItem2(BaseItem item) {
        ShoppingItem createItem = (ShoppingItem)item;
        // Always updates the catalog. The cast requires a ShoppingItem.
        return addItem(listId, createItem, true);
    }

	@Override
	public void insertItems(int listId, ArrayList<? extends ListItem> items) {
		DataAccess.getInstance().getDataCache().insertListItems(listId, (ArrayList)items);
	}

	/**
	 * Writes to storage only when the updated values differ from the stored item. Otherwise it
	 * returns the original entity unchanged.
	 */
	public static CheckableCountedItem createListItem(int listId, 
			com.braverel.shopteo.modules.list.classes.StoredItem editItem, EditableItem updated, boolean updateCatalog) {
		CheckableCountedItem result = (ListEntity) editItem;
		if(ItemIntents.toItem((ListEntity) editItem).differsFrom(updated)) {
			result = DataAccess.getInstance().getDataCache().updateListItem(listId, (ListEntity)editItem, (ShoppingItem)updated);
			if(updateCatalog) {
				CatalogUpdater.syncItem((ListEntity)editItem, (ShoppingItem)updated, itemDefinition);
			}
		}
		return result;
	}

    public CheckableCountedItem createListItem(com.braverel.shopteo.modules.list.classes.StoredItem editItem,
                                               EditableItem updated) {
        return createListItem(listId, editItem, updated, true);
    }

	@Override
	public void removeItem(ListItem item) {
		int id = item.getItemId();
		DataAccess.getInstance().getDataCache().deleteListItem(listId, id);
	}

	@Override
	public void removeItems(ArrayList<? extends ListItem> items) {
		DataAccess.getInstance().getDataCache().deleteListItems(listId, (ArrayList)items);
	}

	@Override
	public void onItemChanged(int listId, int itemId, boolean checked) {
		DataAccess.getInstance().getDataCache().updateItemChecked(listId, itemId, checked);
	}

	/**
	 * Modifies a value of a shopping list entry.
	 * @param itemId If null, the value is changed without an item id
	 */
	@Override
	public void onItemChangedValue(int listId, Integer itemId, boolean v) {
		if(itemId != null) {
			DataAccess.getInstance().getDataCache().updateItemValue(listId, itemId.intValue(), v);
		} else {
			DataAccess.getInstance().getDataCache().updateListValue(listId, v);
		}
	}

	public static void removeList(int listId) {
		DataAccess.getInstance().getDataCache().deleteListById(listId);
	}

	@Override
	public void deleteList(int listId) {
		removeList(listId);
	}

	public static void setCategory(int listId, List<? extends ListItem> updated, String category, boolean updateCatalog) {
		DataAccess.getInstance().getDataCache().updateCategory(listId, updated, category);
        if(updateCatalog) {
            CatalogUpdater.applyCategory(updated, category, itemDefinition);
        }
	}

	public static void setPrice(int listId, List<? extends ListItem> updated, float price, boolean updateCatalog) {
		DataAccess.getInstance().getDataCache().updatePrice(listId, updated, price);
        if(updateCatalog) {
            CatalogUpdater.applyPrice(updated, price, itemDefinition);
        }
	}

	public static void setNote(int listId, List<? extends ListItem> updated, String note, boolean updateCatalog) {
		DataAccess.getInstance().getDataCache().updateNote(listId, updated, note);
        if(updateCatalog) {
            CatalogUpdater.applyNote(updated, note, itemDefinition);
        }
	}

	/**
	 * Places the specified items at the given position in the list.
	 */
	public void placeItems(int listId, List<? extends ListItem> items, int position, String categoryName) {
		DataAccess.getInstance().getDataCache().placeListItems(listId, items, position, categoryName);
	}

	@Override
	public boolean moveItems(int sourceListId, ArrayList<? extends ListItem> sources, ArrayList<? extends ListItem> targets) {
		// Moves into this manager's listId, not the listId given as an argument. Returns the
		// cache's result.
		return DataAccess.getInstance().getDataCache().moveListItems(listId, sourceListId, sources, targets, "bag");
	}

	public static void clearList(int listId) {
		DataAccess.getInstance().getDataCache().clearListItems(listId);
	}

	public static void saveLists(List<ListEntity> entities) {
		DataAccess.getInstance().getDataCache().saveListEntities(entities);
	}

}
