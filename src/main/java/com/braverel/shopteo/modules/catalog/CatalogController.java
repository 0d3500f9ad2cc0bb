/*
 * Connects the catalog adapter to storage: it builds the adapter from the cache's category
 * grouping, then answers host callbacks by reading the adapter and writing changes through
 * CatalogManager. Selection is read two ways: the items' checked flags give ids and quantities,
 * while the adapter's action-mode arrays feed the bulk operations for delete, category, note and
 * price. Edits and deletions end by rebuilding the adapter's data from CategoryCache, deletions
 * only after a background ProgressTask finishes.
 */
package com.braverel.shopteo.modules.catalog;

import android.content.Context;
import android.util.SparseBooleanArray;

import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.definitions.classes.ProgressTask;
import com.braverel.shopteo.definitions.callbacks.CatalogHost;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.item.ItemIntents;
import com.braverel.shopteo.modules.list.classes.BaseItem;
import com.braverel.shopteo.modules.list.classes.CheckableCountedItem;
import com.braverel.shopteo.modules.list.classes.CountedItem;
import com.braverel.shopteo.modules.list.classes.ItemFilter;
import com.braverel.shopteo.modules.list.classes.ListHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Controls the catalog list, with or without the count selector.
 */
public class CatalogController implements CatalogHost, ListHeaderView {
	private final Context context;
	private CatalogAdapter adapter = null;
	/**
	 * Static, so one instance is shared by every controller; created on first use in
	 * getSharedSource.
	 */
	private static ItemFilter sharedSource;


	// --- Constructor --------------------------------------------------------------------------
	public CatalogController(Context context, boolean withAdder){
		this.context=context;
		HashMap<String/*groupName*/, ArrayList<CatalogItem>> groupedItems =
				CategoryCache.getInstance().groupItemsByCategory();

        this.adapter = new CatalogAdapter(groupedItems, withAdder);
	}

	public CatalogAdapter getAdapter(){
		return adapter;
	}

	// --- ListHost ------------------------------------------------------------------------------
	@Override
	public boolean isEmpty() {
		// Empty means no visible groups, so an active filter with no matches also counts as empty.
		return adapter.isEmpty();
	}

	@Override
	public BaseItem findItem(ListItem item) {
        return ItemIntents.toCatalogItem((CatalogItem) item);
	}


	// ---CatalogHost methods-------------------------------------------------------------
    public ArrayList<Integer> getSelectedIds() {
        ArrayList<Integer> results = new ArrayList<>();
        CatalogItem item;
        boolean checked;

        for (int i = 0, iz = adapter.getUnfilteredGroupCount(); i < iz; i++) {
            for (int j = 0, jz = adapter.getUnfilteredChildCount(i); j < jz; j++) {
                item = (CatalogItem) adapter.getUnfilteredChild(i, j);
                checked = item.isChecked();
                if(checked)
                    results.add(item.getDescriptionId());
            }
        }

        return results;
    }

    /**
     * Quantities of checked items, in the same order as getSelectedIds.
     */
    public ArrayList<Integer> getSelectedQuantities(){
        ArrayList<Integer> results = new ArrayList<>();
        CatalogItem item;
        boolean checked;

        for(int i=0, iz= adapter.getUnfilteredGroupCount(); i<iz; i++){
            for(int j=0, jz= adapter.getUnfilteredChildCount(i); j<jz; j++){
                item = (CatalogItem) adapter.getUnfilteredChild(i,j);
                checked = item.isChecked();
                if(checked)
                    results.add(item.getQuantity());
            }
        }
        return results;
    }

	public void clearSelection() {
		adapter.deselectAll();
	}

    public void selectAllItems(){
        adapter.selectAll();
    }

    /**
     * Regroups the current cache contents; setData resets the visible view to the full data.
     */
    public void reloadData(){
		HashMap<String/*groupName*/, ArrayList<CatalogItem>> groupedItems =
				CategoryCache.getInstance().groupItemsByCategory();
        adapter.setData(groupedItems);
		adapter.notifyDataSetChanged();
    }

	@Override
	public ItemFilter getGroup() {
		return getSharedSource();
	}


	// --- Other --------------------------------------------------------------------------------

	public static ItemFilter getSharedSource() {
		if(sharedSource == null)
			sharedSource = new CatalogItemValidator();

		return sharedSource;
	}

	// --- ActionMode aka ListHost ------------------------------------------------------------
	@Override
	public int indexOf(BaseItem newItem) {
		CatalogManager manager = CatalogManager.getInstance();
		Product product = manager.insertItem((CatalogDraft)newItem,true);
		//update data in adapter
		CatalogItem toAdd = new CatalogItem(
				product.getId(),
				product.getName(),
				product.getCategoryId(),
				product.getNote(),
				product.getPrice()
		);
		this.adapter.addItem(toAdd);

		return -1;
	}

	@Override
	public void attachListener(CountedItem doomedItem) {
        // The adapter copy is removed before storage deletes the product by its getDescriptionId.
        CatalogItem doomed = (CatalogItem) doomedItem;
        //update data in adapter
        adapter.removeItem(doomed);

        CatalogManager catalogManager = CatalogManager.getInstance();
        catalogManager.removeItem(doomed.getDescriptionId());
	}

	public int editItem(CheckableCountedItem oldItem, EditableItem newItem) {
		CatalogItem edited = (CatalogItem) oldItem;
		CatalogDraft editedDraft = (CatalogDraft) newItem;

		CatalogManager catalogManager = CatalogManager.getInstance();
		// The stored item is updated first, then the in-memory item, and then the whole adapter is
		// rebuilt from the cache. Always returns 0.
		catalogManager.updateItem(edited.getDescriptionId(), editedDraft, true, null);

		//update in adapter
        applyEdit(edited, editedDraft);

        reloadData();
        return 0;
	}

	private void applyEdit(CatalogItem item, CatalogDraft draft){
        String n = draft.getName();
        // The draft's subtitle is looked up as a root category name, and that category's id is
        // passed to setCount.
        int c = CategoryCache.getInstance().findRootCategoryByName(draft.getSubtitle()).getId();
        String note = draft.getNote();
        float price = draft.getPrice();
        item.setTitle(n);
        item.setCount(c);
        item.setNote(note);
        item.setPrice(price);
    }

	/**
	 * Positions are visible positions; a childPosition of -1 or less returns the group instead of
	 * a child.
	 */
	public ListItem getItem(int groupPosition, int childPosition){
		ListItem draft =
				(childPosition > -1)
						? (CatalogItem) adapter.getChild(groupPosition, childPosition)
						: (CatalogGroup) adapter.getGroup(groupPosition);
		return draft;
	}

    @Override
    public ArrayList<ListItem> getItems() {
		ArrayList<ListItem> selected = new ArrayList<>();
		List<SparseBooleanArray> selectedArrays = adapter.getSelectedArrays();
		for(int i=0; i<selectedArrays.size(); i++){
			SparseBooleanArray s = selectedArrays.get(i);
			for(int j=0; j<s.size(); j++){
				// i is the visible group position and keyAt the child position; keys come in
				// ascending order, so results run group by group, child by child.
				if(s.valueAt(j)){
					// getItem(group index, child index)
					selected.add(getItem(i,s.keyAt(j)));
				}
			}
		}
		return selected;
    }

	@Override
	public void reload() {
        ArrayList<ListItem> itemsToDelete = getItems();

		if(itemsToDelete.size() > 0){
			deleteItems(itemsToDelete);
		}
	}

	@Override
	public void setItems(List<? extends ListItem> list, String units) {
		// Only storage is updated; the adapter's items keep their old values until a reload.
		CatalogManager.getInstance().updateItemsCategory(list, units, true, false);
	}

	@Override
	public void setHeaderTitle(String title) {
		// The new note is written to storage and to each selected in-memory item.
		List<ListItem> selectedItems = getItems();
		CatalogManager.getInstance().updateItemsNote(selectedItems, title, true, false);
		for(ListItem listItem : selectedItems){
			CatalogItem catalogItem = (CatalogItem) listItem;
			catalogItem.setNote(title);
		}
	}

	@Override
	public void setTextSize(float katushka) {
		// The value is stored as the price of every selected item, both in storage and in memory.
		List<ListItem> selectedItems = getItems();
		CatalogManager.getInstance().updateItemsPrice(selectedItems, katushka, true, false);
		for(ListItem listItem : selectedItems){
			CatalogItem catalogItem = (CatalogItem) listItem;
			catalogItem.setPrice(katushka);
		}
	}

	/**
	 * The delete runs in the task's doInBackground, and onPostExecute rebuilds the adapter, so the
	 * list changes only after the deletion finishes.
	 */
	private void deleteItems(ArrayList<ListItem> items){
		final ArrayList<ListItem> doomedList = items;

		if(!doomedList.isEmpty()){
			final String message = context.getString(R.string.progress_dialog_msg_deleting_items);

			ProgressTask pt = new ProgressTask(context, message){

                @Override
                protected String doInBackground(String... params) {
                    CatalogManager.getInstance().deleteItems(doomedList);
                    return null;
                }

                @Override
				protected void onPostExecute(String s) {
					super.onPostExecute(s);
					reloadData();
				}
			};
			pt.execute();
		}
	}

}
