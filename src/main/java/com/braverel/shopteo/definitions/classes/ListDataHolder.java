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
import com.braverel.shopteo.modules.list.classes.CountedItem;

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
    public ArrayList<? extends ListItem> getAllItems() {
        return items;
    }
    
    @Override
    public void removeItem(int position) {
        // The item at position must be a CountedItem, or the cast throws.
        attachListener((CountedItem) items.get(position));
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
    public ListItem getItemAt(int position) {
        return (ListItem) adapter.getItem(position);
    }

    @Override
    public ArrayAdapter<ListItem> getArrayAdapter() {
        return adapter;
    }

    @Override
    public void refreshData(RefreshMode mode) {
        // The mode is not consulted. Every reload refills the shared list from createItems, then
        // lets refresh adjust it before the adapter redraws.
        items.clear();
        items.addAll(createItems());

        refresh();

        adapter.notifyDataSetChanged();
    }

    @Override
    public void sort() {
        refresh();

        adapter.notifyDataSetChanged();
    }

    @Override
    public void insertItem(int position, EditableItem item) {
    }

    protected abstract ArrayList<? extends ListItem> createItems();
    protected abstract void refresh();
}
