/*
 * Receives the action-mode lifecycle of a list: its start, item clicks and finish.
 */
package com.braverel.shopteo.definitions.callbacks;

import android.view.ActionMode;
import android.view.MenuItem;

public interface ListViewCallbacks
{
	void onActionItemClicked(ActionMode mode, MenuItem item);

	void onActionModeStarted();

	void onActionModeFinished();
}
