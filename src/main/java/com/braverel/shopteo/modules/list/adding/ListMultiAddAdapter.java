/*
 * Gives the adding package its own ActionModeHelper type. The constructor passes the activity,
 * callbacks, menu id and adapter source straight to the base constructor and adds no behavior.
 */
package com.braverel.shopteo.modules.list.adding;

import android.app.Activity;

import com.braverel.shopteo.definitions.callbacks.ListAdapterSource;
import com.braverel.shopteo.definitions.callbacks.ListViewCallbacks;
import com.braverel.shopteo.modules.list.ActionModeHelper;

public class ListMultiAddAdapter extends ActionModeHelper {

    public ListMultiAddAdapter(Activity activity, ListViewCallbacks callbacks, int menuId, ListAdapterSource listAdapter) {
        super(activity, callbacks, menuId, listAdapter);
    }
}
