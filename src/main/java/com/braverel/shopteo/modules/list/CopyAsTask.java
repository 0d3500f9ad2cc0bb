package com.braverel.shopteo.modules.list;

import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.utils.BackgroundTaskRunner;
import com.braverel.shopteo.utils.ViewUtils;

/**
 * Background work for CopyAsCallback. onStart takes the entered name and copies the source list,
 * found through getListInfo, into a new entry of the kind set by asTemplate, then stores the name
 * and the returned id on the callback. onFinish shows the toast only for a positive id and a
 * non-null name.
 */
class CopyAsTask implements BackgroundTaskRunner.TaskListener {
    final EditableItem item;
    final CopyAsCallback callback;

    CopyAsTask(CopyAsCallback callback, EditableItem item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onStart() {
        // copy the list under the chosen name
        callback.listName = item.getName();
        callback.listId = DataAccess.getInstance().getDataCache().addNamedEntry(callback.fragment.getListInfo().getId(), callback.listName, callback.asTemplate);
    }

    @Override
    public void onFinish() {
        if (callback.listId > 0 && callback.listName != null) {
            ViewUtils.showToast(callback.activityContext, callback.successMessage);
        }
    }
}
