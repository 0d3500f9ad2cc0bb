/*
 * Receives the name picked in the copy dialog and runs a CopyListTask behind a progress message.
 * listId and listName start at -1 and null and are written by the task, which treats a positive id
 * and a non-null name as a finished copy.
 */
package com.braverel.shopteo.modules.list;

import android.content.Context;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.utils.BackgroundTaskRunner;

/**
 * Copies the list after an item is picked in the copy dialog
 */
class CopyListCallback implements ItemCallback {
    final BaseListFragment fragment;
    final Context activityContext;
    int listId;
    String listName;

    CopyListCallback(BaseListFragment fragment, Context context) {
        this.fragment = fragment;
        this.activityContext = context;
        listId = -1;
        listName = null;
    }

    @Override
    public void onItem(EditableItem item) {
        final CopyListTask listener = new CopyListTask(this, item);
        final String message = fragment.getString(R.string.progress_dialog_msg_copying_list);
        BackgroundTaskRunner.runInBackground(activityContext, listener, message);
    }
}
