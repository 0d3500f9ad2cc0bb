/*
 * Backs a two-level expandable list of catalog groups and their items, keeping the full data
 * (groupedItems, allGroups) apart from a filtered view (visibleGroups, visibleItems) that the
 * list's getGroup, getChild and count methods read. The "Unfiltered" accessors index allGroups
 * while the list positions index visibleGroups, so the same position can name different groups
 * while a query is active. Per-group counts of items with a positive quantity live in
 * selectedCounts; the count buttons, the group checkbox, selectAll, deselectAll and selectMatching
 * update them, and the total is pushed to the listener. Action-mode selection is kept separately
 * in selectedArrays through the SelectionCallbacks methods.
 */
package com.braverel.shopteo.modules.catalog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braverel.shopteo.App;
import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.common.SortComparators;
import com.braverel.shopteo.common.SwipeDirection;
import com.braverel.shopteo.definitions.callbacks.CountListener;
import com.braverel.shopteo.definitions.callbacks.SelectionCallbacks;
import com.braverel.shopteo.modules.list.ListEntity;
import com.braverel.shopteo.utils.CollectionUtils;
import com.braverel.shopteo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;

/**
 * The CatalogAdapter prepares views for expandable list using the data.
 * It can be of certain type (with or without checkBox and count selector)
 */
public class CatalogAdapter extends BaseExpandableListAdapter implements SelectionCallbacks {
	/**
	 * When true, rows and headers use the layouts with the count selector and group checkbox and
	 * those listeners are wired; when false the holder's count and checkbox fields stay null and
	 * are never touched.
	 */
	private boolean withAdder;

	/**
	 * Last query given to filter, kept in its original case; getChildView highlights it and
	 * addItem uses it to decide whether a new item is visible. Null until filter is first called,
	 * and setData does not clear it.
	 */
	private String searchQuery;

	///// Selection
	//One array per visible group, keyed by child position
	private List<SparseBooleanArray> selectedArrays;
	private boolean selectionMode = false;

	/**
	 * expandableListAdapter related things
	 */
	private HashMap<String/*groupName*/, ArrayList<CatalogItem>> groupedItems;
	/**
	 * Backup for filtering and unfiltered values
	 */
	private ArrayList<CatalogGroup> allGroups;
	/**
	 * Groups the list shows; every group position passed in by the list, and every index into
	 * selectedArrays, refers to this list.
	 */
	private ArrayList<CatalogGroup> visibleGroups;
	/**
	 * Insertion-ordered map of shown items; with no query its values are the same list objects as
	 * in groupedItems, with a query they are new lists holding only matching items.
	 */
	private LinkedHashMap<String/*groupName*/, ArrayList<CatalogItem>> visibleItems;
	/**
	 * group name is a key, count is a value
	 */
	private HashMap<String,Integer> selectedCounts;

	/**
	 * May be null, in which case notifySelectionChanged does nothing.
	 */
	private CountListener listener;


	// --- Constructor --------------------------------------------------------------------------
	public CatalogAdapter(HashMap<String,ArrayList<CatalogItem>> groupedItems, boolean withCheckBoxAndAdder){
		withAdder = withCheckBoxAndAdder;

		this.groupedItems = groupedItems;

		// The group list is built from the map's keys, so its order follows the HashMap iteration
		// order until sortGroups runs.
		allGroups = CollectionUtils.toCatalogItems(CollectionUtils.keysOf(groupedItems));
		visibleGroups = new ArrayList<>();
		visibleItems = new LinkedHashMap<>();
		visibleGroups.addAll(allGroups);
		// putAll copies references, so each visible list is the very list in groupedItems.
		visibleItems.putAll(groupedItems);
		// Must come after visibleGroups is filled, since it creates one array per visible group.
		initSelectionArrays();

		selectedCounts = new HashMap<>();
		// Every group starts with the number of its items that already carry a quantity.
		countNewGroups();

		// Sorts each group's items in place; groups themselves are only sorted later by setData or
		// addItem.
		sortChildren();
	}

	/**
	 * Replaces all action-mode selections with one empty array per visible group, so array i
	 * matches group position i; needed after any change to visibleGroups.
	 */
	private void initSelectionArrays(){
		selectedArrays = new ArrayList<>();
		for(CatalogGroup group : visibleGroups){
			selectedArrays.add(new SparseBooleanArray());
		}
	}

	/**
	 * Only groups with no entry yet get a count, so counts for groups already known are kept as
	 * they are. Example: a new group whose items have quantities 0, 2 and 1 gets 2.
	 */
	private void countNewGroups(){
		for(int i=0, z= getUnfilteredGroupCount(); i<z; i++){
			String name = ((CatalogGroup) getUnfilteredGroup(i)).getDescription();
			if(!selectedCounts.containsKey(name))
				selectedCounts.put(name, countSelected(i));
		}
	}

	/**
	 * groupPosition indexes allGroups, so items hidden by a filter are still counted.
	 */
	private int countSelected(int groupPosition){
		int selected = 0;
		for(int j=0, y=getUnfilteredChildCount(groupPosition); j<y; j++){
			if(((CatalogItem) getUnfilteredChild(groupPosition, j)).getQuantity()>0)
				selected++;
		}
		return selected;
	}

	@Override
	public Object getChild(final int groupPosition, final int childPosition) {
		String groupName = visibleGroups.get(groupPosition).getDescription();
		return visibleItems.get(groupName).get(childPosition);
	}

	/**
	 * Same lookup as getChild but against the full data, for callers that must see items hidden by
	 * the filter.
	 */
	public Object getUnfilteredChild(final int groupPosition,final int childPosition) {
		String groupName = allGroups.get(groupPosition).getDescription();
		return groupedItems.get(groupName).get(childPosition);
	}

	@Override
	public long getChildId(final int groupPosition, final int childPosition) {
		// Ids are plain positions, matching hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
							 final boolean isLastChild, View convertView, final ViewGroup parent) {
		final CatalogItem item = (CatalogItem) getChild(groupPosition, childPosition);
		final ChildViewHolder holder;

		//inflate layouts and find views
		if (convertView == null) {
			holder = new ChildViewHolder();

			LayoutInflater inflater = (LayoutInflater) App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (withAdder) {
				convertView = inflater.inflate(R.layout.catalog_list_item_with_adder, null);
			} else {
				convertView = inflater.inflate(R.layout.catalog_list_item, null);
			}

			holder.label = (TextView)convertView.findViewById(R.id.list_item_label);
			if (withAdder) {
				holder.countText = (TextView) convertView.findViewById(R.id.list_item_count_selector_text);
				holder.minusButton = (ImageButton) convertView.findViewById(R.id.list_item_count_selector_minus);
				holder.plusButton = (ImageButton) convertView.findViewById(R.id.list_item_count_selector_plus);

				int color = ContextCompat.getColor(App.getAppContext(), R.color.colorCountSelectorIconTint);
				ViewUtils.getTintedDrawable(App.getAppContext(), R.drawable.ic_action_minus_def, color);
				ViewUtils.getTintedDrawable(App.getAppContext(), R.drawable.ic_action_plus_def, color);
			}

			// Set the view holder to be a tag of our view
			convertView.setTag(holder);
			// The same views are also stored as keyed tags, so they can be read back with
			// getTag(id).
			convertView.setTag(R.id.list_item_label, holder.label);
			if (withAdder) {
				convertView.setTag(R.id.list_item_count_selector_text, holder.countText);
				convertView.setTag(R.id.list_item_count_selector_minus, holder.minusButton);
				convertView.setTag(R.id.list_item_count_selector_plus, holder.plusButton);
			}
		} else {
			// A recycled row already carries its holder; both layouts store a ChildViewHolder, so
			// the cast holds for either mode.
			holder = (ChildViewHolder) convertView.getTag();
		}

		//tag the count selector views with the child position
		if(withAdder){
			// Retagged on every bind because a recycled row may now show a different child.
			holder.countText.setTag(childPosition);
			holder.minusButton.setTag(childPosition);
			holder.plusButton.setTag(childPosition);
		}

        //filling views with data
        holder.label.setText(item.getDescription());
        if(withAdder){
            //set count selector stuff
            int quantity = item.getQuantity();
            holder.countText.setText(Integer.toString(quantity));

            // INVISIBLE rather than GONE keeps the row layout fixed, leaving only the plus button
            // usable at zero.
            if(quantity==0){
                holder.minusButton.setVisibility(View.INVISIBLE);
                holder.countText.setVisibility(View.INVISIBLE);
            }
            else{
                holder.minusButton.setVisibility(View.VISIBLE);
                holder.countText.setVisibility(View.VISIBLE);
            }

            //get value of the counter(not used now)
			final TextView countText = holder.countText;
			final ImageButton minusButton = holder.minusButton;
			final ImageButton plusButton = holder.plusButton;
			final String groupName = ((CatalogGroup) getGroup(groupPosition)).getDescription();
			// The group's count is read at bind time and captured; changeCount writes this
			// snapshot plus or minus one. The group must already have an entry, which
			// countNewGroups and addGroup provide.
			final int groupSelected = selectedCounts.get(groupName);
			// Listeners are replaced on each bind so a recycled row acts on the item it now shows.
			minusButton.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					changeCount(item, -1, groupPosition, groupSelected);
				}
			});
			plusButton.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					changeCount(item, 1, groupPosition, groupSelected);
				}
			});
        }



		//special view for searching
        if(searchQuery!=null && !searchQuery.isEmpty()){
            // Replaces the plain text set above with a highlighted version of the same
            // description.
            CharSequence highlighted = ViewUtils.highlightMatch(searchQuery,item.getDescription());
            holder.label.setText(highlighted);
        }

		//selection background
		if(selectedArrays.size()>0 && selectedArrays.get(groupPosition).get(childPosition)){
			convertView.setBackgroundColor(ContextCompat.getColor(App.getAppContext(), R.color.colorActionModeItemSelected));
		}else{
			// Unselected rows get the selector drawable back, since a recycled row may still carry
			// the selected colour.
			convertView.setBackgroundResource(R.drawable.custom_list_item_selector_bg);
		}

		return convertView;
	}

	/**
	 * Applies +1 or -1 to the item's quantity. Nothing happens when the quantity is already 9999
	 * or more, for either button. Going from 0 to 1 stores the snapshot count plus one for the
	 * group, and reaching 0 stores it minus one. Example: quantity 1, snapshot 2, minus pressed:
	 * quantity becomes 0 and the group's count becomes 1.
	 */
	private void changeCount(CatalogItem item, int change, int groupPosition, int groupSelected){
		int quantity = item.getQuantity();
		int maxCount = 9999;

		if(quantity < maxCount) {
			if(change>0) {
				quantity += 1;
				if (quantity == 1) { //that means there was zero before and now we start count
					final String groupName = ((CatalogGroup) getGroup(groupPosition)).getDescription();
					selectedCounts.put(groupName, groupSelected + 1);
				}
			}
			else {
				// The minus button is hidden at zero quantity, so this branch is normally reached
				// with a positive quantity.
				if(quantity>=0)
					quantity -= 1;
				if (quantity == 0) { //that means there will be zero now
					final String groupName = ((CatalogGroup) getGroup(groupPosition)).getDescription();
					selectedCounts.put(groupName, groupSelected - 1);
				}
			}
			// setQuantity also makes the item checked exactly when the new quantity is positive.
			item.setQuantity(quantity);
			// Listener first with the new total, then the list rebinds, which also refreshes the
			// captured group counts.
			notifySelectionChanged();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getChildrenCount(final int groupPosition) {
		ArrayList<CatalogItem> groupValues = null;
		String groupName = visibleGroups.get(groupPosition).getDescription();
		groupValues = visibleItems.get(groupName);
		// A visible group with no list in visibleItems reports zero children.
		return groupValues != null ? groupValues.size() : 0;
	}

	public int getUnfilteredChildCount(final int groupPosition){
		ArrayList<CatalogItem> groupValues = null;
		String groupName = allGroups.get(groupPosition).getDescription();
		groupValues = groupedItems.get(groupName);
		return groupValues != null ? groupValues.size() : 0;
	}

	@Override
	public Object getGroup(final int groupPosition) {
		return visibleGroups.get(groupPosition);
	}

	public Object getUnfilteredGroup(final int groupPosition) {
		return allGroups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return visibleGroups.size();
	}

	public int getUnfilteredGroupCount(){
		return allGroups.size();
	}

	@Override
	public long getGroupId(final int groupPosition) {
		return groupPosition;
	}


	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
							 View convertView, ViewGroup parent) {
		final CatalogGroup catalogGroup = (CatalogGroup) getGroup(groupPosition);
		final GroupViewHolder holder;

		//inflate layouts and find views
		if (convertView == null) {
			holder = new GroupViewHolder();

			LayoutInflater inflater = (LayoutInflater) App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if(withAdder) {
				convertView = inflater.inflate(R.layout.catalog_list_header_with_adder, null);
			}
			else {
				convertView = inflater.inflate(R.layout.catalog_list_header, null);
			}
			holder.label = (TextView) convertView.findViewById(R.id.list_item_label);
			if(withAdder) {
				holder.countText = (TextView) convertView.findViewById(R.id.list_element_selected_count);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.list_checkbox);
			}

			// Set the view holder to be a tag of our view
			convertView.setTag(holder);
			convertView.setTag(R.id.list_item_label, holder.label);

		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		//data filling & listeners
		final String groupName = catalogGroup.getDescription();
		String text = groupName;
		// Only the displayed text changes case; groupName stays unchanged for the count lookup.
		if(FeatureFlags.isTrialExpired()){
			text = groupName.toUpperCase();
		}

		holder.label.setText(text);

		if(withAdder){
			holder.checkBox.setTag(groupPosition);
			// Immediately overridden by updateGroupCheckBox below, so the shown state comes from
			// the counts.
			holder.checkBox.setChecked(catalogGroup.isSelected());

			final int groupSelected = selectedCounts.get(groupName);

			final String count = Integer.toString(groupSelected);
			holder.countText.setText(count);

			// A click sets every item of the group, including filtered-out ones, to at least 1 or
			// to 0, updates the count and rebinds, then stores the new checked state on the group.
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final boolean isChecked = holder.checkBox.isChecked();

                    setGroupSelected(catalogGroup, isChecked);
					if(FeatureFlags.isSyncEnabled()){
						ViewUtils.setCheckBoxIcon(App.getAppContext(), holder.checkBox, ((CheckBox) v).isChecked(), SwipeDirection.Side.RIGHT);
					}
					catalogGroup.setSelected(((CheckBox) v).isChecked());
				}
			});

			updateGroupCheckBox(catalogGroup, holder.checkBox, groupSelected);
			if(FeatureFlags.isSyncEnabled()){
				ViewUtils.setCheckBoxIcon(App.getAppContext(), holder.checkBox, holder.checkBox.isChecked(), SwipeDirection.Side.RIGHT);
			}
		}

		return convertView;
	}

	/**
	 * Checks the box when the group's count reaches the size of its full item list, even while a
	 * filter hides some of them. Example: 5 items and count 5 gives checked, count 4 gives
	 * unchecked; an empty group with count 0 is checked.
	 */
	private void updateGroupCheckBox(CatalogGroup group, CheckBox checkBox, int selectedCount){
		int allCats = getUnfilteredChildCount(indexOfGroup(group));
		//if the amout of selected items in the group equals to the group child count
		if(selectedCount < allCats)
			checkBox.setChecked(false);
		else
			checkBox.setChecked(true);
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(final int groupPosition, final int childPosition) {
		return true;
	}


	public int getTotalSelectedCount(){
		int count = 0;
		// Sums the per-group counts, not the action-mode selections.
		for(Integer i : selectedCounts.values()) {
			count += i;
		}
		return count;
	}

	//Select All and Deselect all
	public void selectAll(){
		// Works on the full data, so items hidden by the current filter are selected too. Existing
		// positive quantities are kept and zero ones become 1.
		for(int i=0, z= getUnfilteredGroupCount(); i<z; i++){
			CatalogGroup g = (CatalogGroup) getUnfilteredGroup(i);
			g.setSelected(true);

			for(int j=0, y=getUnfilteredChildCount(i); j<y; j++){
				CatalogItem child = (CatalogItem) getUnfilteredChild(i,j);
				child.setQuantity(child.getQuantity()>0 ? child.getQuantity() : 1);
			}
			selectedCounts.put(g.getDescription(), getUnfilteredChildCount(i));
		}
		notifySelectionChanged();
		notifyDataSetChanged();
	}

	public void deselectAll(){
		// Clears every quantity to 0 and every group flag and count, including for filtered-out
		// items.
		for(int i=0, z= getUnfilteredGroupCount(); i<z; i++){
			CatalogGroup g = (CatalogGroup) getUnfilteredGroup(i);
			g.setSelected(false);

			for(int j=0, y=getUnfilteredChildCount(i); j<y; j++){
				CatalogItem child = (CatalogItem) getUnfilteredChild(i,j);
				child.setQuantity(0);
			}
			selectedCounts.put(g.getDescription(), 0);
		}
		notifySelectionChanged();
		notifyDataSetChanged();
	}

	//called when checkbox changes state
	private void setGroupSelected(CatalogGroup group, boolean isSelected){
		// The group is found by name in allGroups, so the positions used below are full-data
		// positions.
		int index = indexOfGroup(group);
		int z = getUnfilteredChildCount(index);
		for(int i=0; i<z; i++){
			CatalogItem child = (CatalogItem) getUnfilteredChild(index,i);
			child.setQuantity(isSelected ? (child.getQuantity()>0 ? child.getQuantity() : 1) : 0);
		}
		String key = ((CatalogGroup)getUnfilteredGroup(index)).getDescription();
		int groupSelectedCount = isSelected ? getUnfilteredChildCount(index) : 0;
		selectedCounts.put(key, groupSelectedCount);
		notifySelectionChanged();
		notifyDataSetChanged();
	}

	/**
	 * Linear search by description; returns -1 when no group in allGroups has that name.
	 */
	private int indexOfGroup(CatalogGroup g){
		for(int i=0, z=allGroups.size(); i<z; i++){
			CatalogGroup s = allGroups.get(i);
			if(g.getDescription().equals(s.getDescription())){
				return i;
			}
		}
		return -1;
	}

	private void notifySelectionChanged(){
		if(listener !=null){
			listener.onPosition(getTotalSelectedCount());
		}
	}


	//statics
	private static class GroupViewHolder {
		TextView label;
		TextView countText;
		CheckBox checkBox;
	}
	private static class ChildViewHolder {
		TextView label;
		TextView countText;
		ImageButton plusButton;
		ImageButton minusButton;
	}


	//filtering
	public void filter(String q){
		// Stored before lowercasing so the highlight can match the original text.
		this.searchQuery = q;

		// q must be non-null; matching is a case-insensitive substring test on item descriptions.
		q = q.toLowerCase();
		//reset arrays to initial or filtered values
		visibleGroups.clear();
		visibleItems.clear();
		// An empty query restores the full view with the shared lists.
		if(q.isEmpty()){
			visibleGroups.addAll(allGroups);
			visibleItems.putAll(groupedItems);
		}else{
			HashMap<String, ArrayList<CatalogItem>> groupWithItems = groupedItems;
			//find items which match criteria
			for(Entry<String, ArrayList<CatalogItem>> cg : groupWithItems.entrySet()){
				String catName = cg.getKey();

				for(CatalogItem catItem : cg.getValue()){
					if(catItem.getDescription().toLowerCase().contains(q)){
						ArrayList<CatalogItem> items = visibleItems.get(catName);
						if(items==null)
							items = new ArrayList<>();
						items.add(catItem);

						visibleItems.put(catName, items);
					}
				}
			}
			// visibleGroups becomes a new list built from the keys of visibleItems and is not
			// sorted here.
			visibleGroups = CollectionUtils.toCatalogItems(CollectionUtils.keysOf(visibleItems));
		}
		// Positions changed, so all action-mode selections are discarded.
		initSelectionArrays();
		notifyDataSetChanged();
	}

	/**
	 * Existing group counts in selectedCounts are not rebuilt here; new groups get one.
	 */
	public void setData(HashMap<String, ArrayList<CatalogItem>> freshData){
		groupedItems = freshData;
		// visibleGroups and visibleItems are refilled from the new data with no filter applied.
		allGroups = CollectionUtils.toCatalogItems(CollectionUtils.keysOf(freshData));
		visibleGroups.clear();
		visibleItems.clear();
		visibleGroups.addAll(allGroups);
		visibleItems.putAll(groupedItems);
		// Counts are keyed by group name, so sorting before countNewGroups does not change the
		// stored values.
		sortGroups();
		countNewGroups();
		sortChildren();
		initSelectionArrays();
		notifyDataSetChanged();
	}


	public void addItem(CatalogItem catalogItem){
		// The item's getId value is looked up as a category id to find the group name.
		int catId = catalogItem.getId();
		String catName = CategoryCache.getInstance().findCategoryById(catId).getName();

		//if there are no such category we have to add it FIRST
		int index = indexOfGroupById(catId);
		// A missing group is created first so the list lookup below and the count entry both
		// exist.
		if(index==-1){
			addGroup(catId, catName);
		}

		ArrayList<CatalogItem> items = groupedItems.get(catName);
		// A list can be missing here when the group was just created.
		if(items==null)
			items = new ArrayList<>();
		items.add(catalogItem);

		groupedItems.put(catName, items);
		// Without a search the same list object is put in both maps, so later changes to one are
		// seen in the other.
		if(searchQuery==null || searchQuery.isEmpty()){
			visibleItems.put(catName, items);
		}else if(catalogItem.getDescription().toLowerCase().contains(searchQuery.toLowerCase())){
			ArrayList<CatalogItem> visible = visibleItems.get(catName);
			if(visible==null)
				visible = new ArrayList<>();
			visible.add(catalogItem);
			visibleItems.put(catName, visible);
		}
		// Sorting runs again so new groups and items take their sorted places.
		sortGroups();
		sortChildren();
		notifyDataSetChanged();
	}

	/**
	 * Removes the item from both maps; with no query both lookups return the same list, so the
	 * second remove finds nothing. Groups left empty remain, and selectedCounts is not changed
	 * here.
	 */
	public void removeItem(CatalogItem catalogItem){
		int catId = catalogItem.getId();
		String catName = CategoryCache.getInstance().findCategoryById(catId).getName();

		ArrayList<CatalogItem> items = groupedItems.get(catName);
		if(items!=null){
			items.remove(catalogItem);
		}
		items = visibleItems.get(catName);
		if(items!=null){
			items.remove(catalogItem);
		}

		notifyDataSetChanged();
	}

	/**
	 * Compares each group's getDescriptionId with the category id; -1 when none matches.
	 */
	private int indexOfGroupById(int catId){
		for(int i=0, z=allGroups.size(); i<z; i++){
			CatalogGroup g = allGroups.get(i);
			if(g.getDescriptionId()==catId){
				return i;
			}
		}
		return -1;
	}

	/**
	 * The new group is unselected, appended to both lists with a count of 0, and the selection
	 * arrays are rebuilt to match the longer visibleGroups.
	 */
	private void addGroup(int catId, String catName){
		CatalogGroup newGroup = new CatalogGroup(catId, catName, false);
		allGroups.add(newGroup);
		visibleGroups.add(newGroup);
		selectedCounts.put(catName, 0);
		initSelectionArrays();
	}

	/**
	 * Both lists use the same comparator, so with no filter they end up in the same order.
	 */
	private void sortGroups(){
		if(allGroups!=null && !allGroups.isEmpty())
			Collections.sort(allGroups, SortComparators.byOrderNullsLast());

		if(visibleGroups!=null && !visibleGroups.isEmpty()){
			Collections.sort(visibleGroups, SortComparators.byOrderNullsLast());
		}
	}

	/**
	 * Uses CatalogItem's natural ordering; without a filter the visible lists are the same
	 * objects, so they are sorted twice.
	 */
	private void sortChildren(){
		for(Entry<String,ArrayList<CatalogItem>> entry : groupedItems.entrySet()){
			ArrayList<CatalogItem> values = entry.getValue();
			if(values!=null && !values.isEmpty()){
				Collections.sort(values);
			}
		}

		for(Entry<String,ArrayList<CatalogItem>> entry : visibleItems.entrySet()){
			ArrayList<CatalogItem> values = entry.getValue();
			if(values!=null && !values.isEmpty()){
				Collections.sort(values);
			}
		}
	}

	public void setListener(CountListener listener){
		this.listener = listener;
		//update UI
		notifySelectionChanged();
	}

	/**
	 * Selects all items in catalog which exist in the given list.
	 * Items which are not in the catalog are not added.
	 * @param list to look in
	 * @return list of given items which were found in the catalog.
	 */
	public List<ListEntity> selectMatching(List<ListEntity> list){
		List<ListEntity> notAdded = new ArrayList<>();
		List<ListEntity> copyList = list;

		if(list!=null && !copyList.isEmpty()){
			//HEAVY CALCULATIONS HERE :D
			for(Entry<String, ArrayList<CatalogItem>> entry : groupedItems.entrySet()){
				String key = entry.getKey();
				List<CatalogItem> items = entry.getValue();
				for(CatalogItem item : items){
					for(ListEntity toFind : copyList){
						if(toFind.getDescription().equals(item.getDescription())){
							boolean wasCounted = item.getQuantity()>0;
							int quantity = toFind.getLabelId();
							item.setQuantity(quantity);
							item.setChecked(true);
							// Unboxed when incremented, so the group must already have a count
							// entry.
							Integer count = selectedCounts.get(key);
							// Counts a match only when the item was not counted before.
							if(!wasCounted && quantity>0)
								selectedCounts.put(key, ++count);
							notAdded.add(toFind);
							break;
						}
					}
				}
			}//END OF FOR

		}

		return notAdded;
	}


	public List<SparseBooleanArray> getSelectedArrays() {
		// Returns the live list; after initSelectionArrays assigns a new list, an earlier
		// reference no longer reflects selection changes.
		return selectedArrays;
	}

	// --- SelectionCallbacks ----------------------------------------------------------------
	@Override
	public void selectRange(int groupIndex, int childIndex) {
		// Toggles one child at visible positions groupIndex and childIndex.
		setItemSelected(groupIndex, childIndex, !selectedArrays.get(groupIndex).get(childIndex));
	}

	@Override
	public void selectRangeChecked(int groupIndex, int start, boolean on) {
		// Sets only the child at start; no range is walked.
		setItemSelected(groupIndex, start, on);
	}

	//resets selections
	@Override
	public void onStop() {
		initSelectionArrays();
		notifyDataSetChanged();
	}

	@Override
	public void setEnabled(boolean inSelectionMode){
		selectionMode = inSelectionMode;
	}

	private void setItemSelected(int groupIndex, int childIndex, boolean selected){
		if(selected) {
			selectedArrays.get(groupIndex).put(childIndex, selected);
		}
		else {
			// Deleting instead of storing false keeps only selected keys in each array, which
			// getCheckedCount relies on.
			selectedArrays.get(groupIndex).delete(childIndex);
		}
		notifyDataSetChanged();
	}

	//number of selected children
	@Override
	public int getCheckedCount() {
		int count = 0;
		for(int i=0; i<selectedArrays.size(); i++){
			// size counts keys, and only selected keys are ever stored.
			count += selectedArrays.get(i).size();
		}
		return count;
	}

	//select all
	@Override
	public void onStart() {
		// Marks every visible child as selected; no refresh is triggered here, so row backgrounds
		// change on the next rebind.
		for(int gr=0, grCount=getGroupCount(); gr<grCount; gr++){
			for(int ch=0, chCount=getChildrenCount(gr); ch<chCount; ch++){
				selectedArrays.get(gr).put(ch, true);
			}
		}
	}
}
