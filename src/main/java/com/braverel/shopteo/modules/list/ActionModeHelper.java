/*
 * Wraps one contextual action bar for a list screen. The constructor builds an ActionMode.Callback
 * from the menu resource, and startActionMode opens the bar only while none is open. The
 * callback's create and destroy hooks keep the actionMode field in step, turn selection on or off
 * in the ListAdapterSource, and tell the ListViewCallbacks that the mode started or finished. Menu
 * clicks go straight to the ListViewCallbacks.
 */
package com.braverel.shopteo.modules.list;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.braverel.shopteo.definitions.callbacks.ListAdapterSource;
import com.braverel.shopteo.definitions.callbacks.ListViewCallbacks;

/**
 * Common helper to display contextual action bar
 */

public class ActionModeHelper {
    /**
     * Stays null when menuResId is not positive, because initActionCallback only builds it for a
     * positive resource id.
     */
    protected ActionMode.Callback actionCallback = null;
    protected ActionMode actionMode = null;
    protected int menuResId = -1;
    protected ListViewCallbacks listener;
    protected Activity activity;
    protected ListAdapterSource selectionListener;

    public ActionModeHelper(Activity activity, ListViewCallbacks listViewCallbacks, int menuResId, ListAdapterSource itemCallback) {
        this.activity = activity;
        this.menuResId = menuResId;
        this.listener = listViewCallbacks;
        this.selectionListener = itemCallback;

        initActionCallback();
    }

    public void initActionCallback() {
        if (menuResId > 0) {
            actionCallback = new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Set here so the field holds the mode while it is being created, before
                    // activity.startActionMode returns.
                    actionMode = mode;
                    activity.getMenuInflater().inflate(menuResId, menu);
                    listener.onActionModeStarted();

                    selectionListener.setEnabled(true);

                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Returning false tells the platform the menu was not changed.
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    // Clearing the field here lets isActionModeActive return false and lets
                    // startActionMode open a new bar. finishActionMode relies on this hook to
                    // clear the field and does not clear it itself.
                    actionMode = null;
                    listener.onActionModeFinished();

                    selectionListener.onStop();
                    selectionListener.setEnabled(false);
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    listener.onActionItemClicked(mode, item);
                    return false;
                }
            };
        }
    }

    public void startActionMode() {
        if (actionMode == null) {
            actionMode = activity.startActionMode(actionCallback);
        }
    }

    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    public void setActionTitle(String title) {
        if (actionMode != null) {
            actionMode.setTitle(title);
        }
    }

    public boolean isActionModeActive() {
        return actionMode != null;
    }
}
