/*
 * Holds a list's id and selected flag and wraps its name and date in a ListEditData, which
 * setMasterList can later replace with another instance.
 */
package com.braverel.shopteo.modules.list;

import com.braverel.shopteo.definitions.callbacks.ListConfig;
import com.braverel.shopteo.modules.masterList.ListEditData;

public class ListEntry implements ListConfig {
	
	private int id;
	private  boolean selected;
	
	private ListEditData masterList;
	
	public ListEntry(int id, String name, String date, boolean selected) {
		this.id = id;
		this.selected = selected;
		this.masterList = new ListEditData(name, date);
	}

	public int getId() {
		return id;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public void setMasterList(ListEditData masterList) {
		this.masterList = masterList;
	}
	
}
