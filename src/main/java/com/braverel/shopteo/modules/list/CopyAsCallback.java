package com.braverel.shopteo.modules.list;

import android.content.Context;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.utils.BackgroundTaskRunner;

/**
 * Receives the name entered in the copy-as dialog and runs a CopyAsTask behind a progress message.
 * The listId and listName fields start at -1 and null and are filled in by the task, whose
 * onFinish shows the success message only once both are set. asTemplate decides the kind of the
 * new list.
 */
class CopyAsCallback implements ItemCallback {
    final Context activityContext;
    final String successMessage;
    final BaseListFragment fragment;
    final boolean asTemplate;

    int listId;
    String listName;

    CopyAsCallback(BaseListFragment fragment, boolean asTemplate, Context context, String message) {
        this.fragment = fragment;
        this.asTemplate = asTemplate;
        this.activityContext = context;
        this.successMessage = message;
        listId = -1;
        listName = null;
    }

    @Override
    public void onItem(EditableItem item) {
        // copy list in background
        final CopyAsTask listener = new CopyAsTask(this, item);
        final String message = fragment.getString(R.string.progress_dialog_msg_copying_list);
        BackgroundTaskRunner.runInBackground(activityContext, listener, message);
    }
}
