/*
 * Abstract ItemEditor that also requires two callbacks, one for a changed category and one for a
 * changed value at a position, each carrying isItemBag.
 */
package com.braverel.shopteo.modules.list.classes;

public abstract class ListItemHandler extends ItemEditor {

	public ListItemHandler(int editRequestCode) {
		super(editRequestCode);
	}

	public abstract void onItemChanged(int position, int categoryId, boolean isItemBag);
	public abstract void onItemChangedValue(int position, Integer areaId, boolean isItemBag);
}
