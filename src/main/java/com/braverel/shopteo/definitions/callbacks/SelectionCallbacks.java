/*
 * Adapter source extended with range selection, either plain or with an explicit checked state.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface SelectionCallbacks extends ListAdapterSource
{
	void selectRange(int startPosition, int endPosition);

	/* Mark range of elements as (un)selected */
	void selectRangeChecked(int startPos, int endPos, boolean isChecked);
}
