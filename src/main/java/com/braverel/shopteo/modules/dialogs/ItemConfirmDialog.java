/*
 * CopyItemDialog whose save accepts the item only when copyTarget matches it. Otherwise it shows
 * copyTarget's label as a toast and keeps the dialog open.
 */
package com.braverel.shopteo.modules.dialogs;

import com.braverel.shopteo.definitions.dialogs.CopyItemDialog;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.utils.ViewUtils;

public class ItemConfirmDialog extends CopyItemDialog {
    @Override
    protected void save(EditableItem item) {
        if (copyTarget.matches(item)) {
            callback.onItem(item);
            dismissDialog();
        } else {
            String message = copyTarget.getLabel();
            ViewUtils.showToast(getActivity(), message);
        }
    }
}
