/*
 * Receives each changed LabeledItem through onChanged and a final onChangesDone signal.
 */
package com.braverel.shopteo.definitions.callbacks;

import com.braverel.shopteo.modules.list.classes.LabeledItem;

public interface CategorySelectListener
{
	void onChanged(LabeledItem item);

	void onChangesDone();
}
