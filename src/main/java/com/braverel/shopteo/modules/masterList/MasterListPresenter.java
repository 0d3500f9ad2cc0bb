/*
 * Supplies the travel lists screen with its rows. It loads plans from DataAccess, converts them to
 * MasterListItem objects and sorts them by the stored sort preference. When sorting by travel
 * date, it also splits them into upcoming and past groups with a header between. listEntries holds
 * the sorted items, while entries holds the grouped rows that the adapter shows. refreshData
 * rebuilds entries from listEntries, and reloads listEntries from storage only for the RESET, INIT
 * and RECREATE modes. Edits and removals first update the data cache and the in-memory items, then
 * re-sort or notify the adapter.
 */
package com.braverel.shopteo.modules.masterList;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;
import com.braverel.shopteo.common.SortComparators;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.model.Plan;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemListener;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.list.ListFactory;
import com.braverel.shopteo.modules.list.ListTracker;
import com.braverel.shopteo.modules.list.classes.BaseItem;
import com.braverel.shopteo.modules.list.classes.HeaderItem;
import com.braverel.shopteo.modules.list.classes.ItemFilter;
import com.braverel.shopteo.modules.list.classes.CountedItem;
import com.braverel.shopteo.modules.settings.AppSettings;
import com.braverel.shopteo.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;

public class MasterListPresenter implements ItemDataSource{

    /**
     * Rows handed to the adapter: the sorted items plus an optional past-travels header.
     * refreshData refills this list in place, so the same list object given to the adapter in the
     * constructor is the one that gets updated.
     */
    private ArrayList<ListItem> entries = null;
    /**
     * Sorted items without headers; getAllItems returns this list, and it is kept between
     * refreshes unless a reloading mode is used.
     */
    private ArrayList<MasterListItem> listEntries = null;
    private Context context;
    private MasterListAdapter adapter = null;
    private SortPreferences preferences;

    public MasterListPresenter(App app, ItemListener listener) {
        this.context = app;
        preferences = new SortPreferences(app);
        // Runs while adapter is still null, so refreshData skips the notify; entries must be
        // filled before the adapter is built with it.
        refreshData(RefreshMode.INIT);
        adapter = new MasterListAdapter(entries, listener);
    }


    @Override
    public ArrayList<? extends ListItem> getAllItems() {
        return listEntries;
    }

    @Override
    public ArrayAdapter getArrayAdapter() {
        return getMasterAdapter();
    }

    @Override
    public ListItem getItem(int index) {
        return getListEntry(index);
    }

    @Override
    public int indexOf(BaseItem row) {
        return -1;
    }

    @Override
    public int updateItem(int position, EditableItem editItem) {
        // Writes the edit to the data cache, patches the in-memory item's title and date, then
        // re-sorts. sort does not reload from storage, so the patched item itself is what gets
        // re-sorted and regrouped.
        MasterListItem item = getListEntry(position);
        ListEditData data = (ListEditData) editItem;
        DataAccess.getInstance().getDataCache().updateMasterList(item.getDescriptionId(), data);
        item.setTitle(editItem.getName());
        item.setDateText(data.getDateText());
        sort();
        return 0;
    }

    @Override
    public void removeItem(int position) {
        // Removal goes through attachListener, which drops the item from both lists and passes its
        // id to ListTracker.
        attachListener(getListEntry(position));
    }

    @Override
    public void clear() {

    }

    @Override
    public void attachListener(CountedItem item) {
        int categoryId = item.getDescriptionId();
        // Removing from listEntries as well matters because a later sort rebuilds the rows from
        // listEntries without reloading, which would otherwise bring the item back.
        listEntries.remove(item);
        adapter.remove((MasterListItem) item);
        ListTracker.trackListView(categoryId);
        adapter.notifyDataSetChanged();
    }

    @Override
    public ItemFilter getGroup() {
        return getSharedStore();
    }


    /**
     * Lazily creates one ListValidator on the first call and returns that same instance from then
     * on, shared by every presenter through the static field.
     */
    public static ItemFilter getSharedStore() {
        if (instance == null)
            instance = new ListValidator();
        return instance;
    }

    private static ItemFilter instance;


    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public BaseItem findItem(ListItem item) {
        // Builds a new BaseItem from the description instead of searching either list.
        return new BaseItem(item.getDescription());
    }

    @Override
    public ListItem getItemAt(int index) {
        return adapter.getItem(index);
    }


    public MasterListItem getListEntry(int index) {
        return (MasterListItem) adapter.getItem(index);
    }

    public MasterListAdapter getMasterAdapter() {
        return adapter;
    }


    /**
     * Only RESET, INIT and RECREATE fetch plans from DataAccess; any other mode, such as
     * SORT_AND_GROUP from sort, re-sorts and regroups the listEntries already in memory.
     */
    private ArrayList<ListItem> loadEntries(RefreshMode refresh) {
        switch (refresh) {
            case RESET:
            case INIT:
            case RECREATE: {
                listEntries = convertEntries(DataAccess.getInstance().getTemplateLists());
                break;
            }
        }
        sortEntries();
        return groupEntries(listEntries);
    }

    private ArrayList<MasterListItem> convertEntries(ArrayList<Plan> input) {
        ArrayList<MasterListItem> out = new ArrayList<MasterListItem>();
        // A null plan list yields an empty result, so listEntries is not left null after a
        // reloading mode.
        if (input != null) {
            for (int i = 0; i < input.size(); i++) {
                out.add(ListFactory.toMasterList(input.get(i)));
            }
        }
        return out;
    }

    @Override
    public void refreshData(RefreshMode mode) {
        if (entries == null)
            entries = new ArrayList<ListItem>();
        // Cleared and refilled rather than replaced, so the adapter keeps pointing at the current
        // rows.
        entries.clear();
        entries.addAll(loadEntries(mode));
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    // When sorted by travel date, past travels are moved below a separate header.
    private ArrayList<ListItem> groupEntries(ArrayList<MasterListItem> input) {
        ArrayList<ListItem> out = new ArrayList<ListItem>();
        // The stored mode is an enum ordinal as a string, so BY_DATE_TRAVEL matches "2". Example:
        // future items A, B and past item C give rows A, B, header, C. The input arrives already
        // date-sorted, so each group keeps that order, and with no past items no header is added.
        String mode = preferences.getSorting();
        if (mode.equals(Integer.toString(AppSettings.TravelSortMode.BY_DATE_TRAVEL.ordinal()))) {
            ArrayList<MasterListItem> futureTravels = new ArrayList<MasterListItem>();
            ArrayList<MasterListItem> pastTravels = new ArrayList<MasterListItem>();
            for (MasterListItem item : input) {
                if (DateUtils.isPastDate(item.getDateText())) {
                    pastTravels.add(item);
                } else {
                    futureTravels.add(item);
                }
            }
            out.addAll(futureTravels);
            if (!pastTravels.isEmpty()) {
                String name = context.getString(R.string.travels_page_header_past);
                out.add( new HeaderItem(1, name));
                out.addAll(pastTravels);
            }
        } else {
            out.addAll(input);
        }
        return out;
    }

    private void sortEntries() {
        // Compares the stored string to each mode's ordinal: "0" sorts by collated name, "1" by
        // descending id and "2" by date with undated items last. Any other value leaves the loaded
        // order.
        String mode = preferences.getSorting();
        if (mode.equals(Integer.toString(AppSettings.TravelSortMode.ALPHABETICAL.ordinal()))) {
            Collections.sort(listEntries, SortComparators.<MasterListItem>byNameCollated());
        } else if (mode.equals(Integer.toString(AppSettings.TravelSortMode.BY_DATE_ADD.ordinal()))) {
            Collections.sort(listEntries, SortComparators.<MasterListItem>byIdDescending());
        } else if (mode.equals(Integer.toString(AppSettings.TravelSortMode.BY_DATE_TRAVEL.ordinal()))) {
            Collections.sort(listEntries, SortComparators.<MasterListItem>byDateNullsLast());
        }
    }


    @Override
    public void sort() {
        // Uses a non-reloading mode, so in-memory edits survive and only the order and grouping
        // change.
        refreshData(RefreshMode.SORT_AND_GROUP);
    }


    @Override
    public void insertItem(int position, EditableItem items) {
        // Adds a named entry to the data cache under the list at this position; the shown rows are
        // not refreshed here.
        String text = items.getName();
        MasterListItem item = getListEntry(position);
        int id = item.getDescriptionId();
        DataAccess.getInstance().getDataCache().addNamedEntry(id, text, false);
    }
}
