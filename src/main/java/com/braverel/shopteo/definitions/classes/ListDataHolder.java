/*
 * Data source base that keeps its items in one ArrayList shared with an ItemAdapter. Reloading
 * refills that list in place and notifies the adapter instead of replacing it. Subclasses supply
 * createItems and refresh.
 */
package com.braverel.shopteo.definitions.classes;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.dialogs.ItemAdapter;
import com.braverel.shopteo.modules.list.classes.ShopList;

import java.util.ArrayList;

public abstract class ListDataHolder implements ItemDataSource {

    protected ArrayAdapter adapter = null;
    protected ArrayList<ListItem> items = null;

    public ListDataHolder() {
        // createItems runs from the constructor, before subclass field initializers, so it cannot
        // rely on subclass fields. Its result must be an ArrayList.
        items = (ArrayList<ListItem>) createItems();
        adapter = createAdapter(null);
    }

    protected ArrayAdapter createAdapter(ListView listView) {
        return new ItemAdapter(items);
    }

    @Override
    public ArrayList<? extends ListItem> getItems() {
        return items;
    }
    
    @Override
    public void deleteItem(int position) {
        // The item at position must be a ShopList, or the cast throws.
        deleteList((ShopList) items.get(position));
    }
    
    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public ListItem getItem(int position) {
        return (ListItem) adapter.getItem(position);
    }

    @Override
    public ListItem getListItem(int position) {
        return (ListItem) adapter.getItem(position);
    }

    @Override
    public ArrayAdapter<ListItem> getAdapter() {
        return adapter;
    }

    @Override
    public void reload(RefreshMode mode) {
        // The mode is not consulted. Every reload refills the shared list from createItems, then
        // lets refresh adjust it before the adapter redraws.
        items.clear();
        items.addAll(createItems());

        refresh();

        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshItems() {
        refresh();

        adapter.notifyDataSetChanged();
    }

    @Override
    public void copyItem(int position, EditableItem item) {
    }

    protected abstract ArrayList<? extends ListItem> createItems();
    protected abstract void refresh();
}
