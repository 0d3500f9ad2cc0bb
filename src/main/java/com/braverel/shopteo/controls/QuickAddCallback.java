/*
 * Contract that the quick adder controller calls into: binding listeners, creating or converting
 * entries, reporting added entries, and controlling whether and which suggestion is offered.
 */
package com.braverel.shopteo.controls;

import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.list.classes.BaseItem;

public interface QuickAddCallback
{
	public EditableItem toEntry(ListItem item);

	public BaseItem createEntry(QuickAdderController controller);

	public void clearSuggestion();

	public void addEntry(EditableItem entry);

	public void bindTo(QuickAdderController controller);

	public boolean canSuggest();
}
