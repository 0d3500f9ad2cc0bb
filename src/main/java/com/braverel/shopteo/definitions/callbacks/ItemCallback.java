/*
 * Callback that hands over one EditableItem; BaseEditItemPage's delete dialog uses it.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface ItemCallback
{
	void onItem(EditableItem item);
}
