/*
 * Copies the list under a chosen name and then leaves the screen. onStart writes the name and the
 * new id onto the CopyListCallback. On success only, onFinish sets result code 19 with the new
 * listId and listName on the hosting activity, finishes it and shows a toast. Code 19 is the code
 * BaseListFragment.onActivityResult forwards before finishing its own activity.
 */
package com.braverel.shopteo.modules.list;

import android.content.Intent;

import com.braverel.shopteo.R;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;
import com.braverel.shopteo.utils.BackgroundTaskRunner;
import com.braverel.shopteo.utils.ViewUtils;

class CopyListTask implements BackgroundTaskRunner.TaskListener {
    final EditableItem item;
    final CopyListCallback callback;

    CopyListTask(CopyListCallback callback, EditableItem item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onStart() {
        // copy the list under the chosen name
        callback.listName = item.getName();
        // Unlike CopyAsTask, the copy keeps the source's kind. Java evaluates arguments left to
        // right, so getListInfo has loaded listInfo before the field is read directly.
        callback.listId = DataAccess.getInstance().getDataCache().addNamedEntry(callback.fragment.getListInfo().getId(), callback.listName, callback.fragment.listInfo.isSelected());
    }

    @Override
    public void onFinish() {
        if (callback.listId > 0 && callback.listName != null) {
            final String message = callback.activityContext.getString(R.string.ACTION_INFO_COPY_SUCCES);
            final Intent intent = new Intent(callback.fragment.activity, BaseDrawerActivity.class);
            intent.putExtra("listId", callback.listId);
            intent.putExtra("listName", callback.listName);
            callback.fragment.activity.setResult(19, intent);
            callback.fragment.activity.finish();
            ViewUtils.showToast(callback.activityContext, message);
        }
    }
}
