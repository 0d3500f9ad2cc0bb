/*
 * Adapter lifecycle contract: checked item count, an enable switch, and start and stop hooks.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface ListAdapterSource
{
	int getCheckedCount();

	void setEnabled(boolean isEnabled);

	void onStart();

	void onStop();
}
