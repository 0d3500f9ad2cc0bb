/*
 * Adapter source that tracks checked state per position, toggled or set directly, and exposes it
 * as a SparseBooleanArray keyed by position.
 */
package com.braverel.shopteo.definitions.callbacks;

import android.util.SparseBooleanArray;

public interface CheckableListAdapter extends ListAdapterSource
{
	void toggle(int position);

	void setSelected(int position, boolean isChecked);

	/* Provide selected elements map to acquire what is selected */
	SparseBooleanArray getSelectedMap();
}
