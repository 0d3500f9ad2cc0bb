/*
 * Asks for a new template name and passes it on only when it is non-empty and not already used by
 * a template; in either failing case a toast explains and the dialog stays open.
 */
package com.braverel.shopteo.modules.list.dialog;

import android.widget.EditText;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.definitions.dialogs.BaseDialog;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.modules.ListActions.ActionMessages;
import com.braverel.shopteo.modules.list.classes.BaseItem;
import com.braverel.shopteo.utils.ViewUtils;

public class SaveTemplateDialog extends BaseDialog {

    private EditText nameEditor;
    /**
     * Must be set before the positive button is pressed; it receives the accepted name inside a
     * BaseItem.
     */
    private ItemCallback callback;

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_save_list;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.list_page_dialog_create_template_title);
    }

    @Override
    protected String getMessage() {
        return null;
    }

    @Override
    protected String getPositiveText() {
        return getString(R.string.common_dialog_create);
    }

    @Override
    protected String getNegativeText() {
        return getString(R.string.common_dialog_cancel);
    }

    @Override
    protected void initView() {
        nameEditor = (EditText)view.findViewById(R.id.common_dialog_save_list_dialog_editor);
        nameEditor.setHint(R.string.list_page_dialog_save_template_hint);
    }

    @Override
    protected void onPositiveClick() {
        String input = nameEditor.getText().toString();
        // The text is not trimmed, so a name made only of spaces counts as non-empty and goes on
        // to the name check.
        if(!input.isEmpty()) {
            DataAccess dataAccess = DataAccess.getInstance();
            // true limits the taken-name check to templates.
            boolean checkTemplate = true;
            if(!dataAccess.isNameTaken(input, checkTemplate)){
                // The callback runs before dismiss, so the dialog is still showing while the
                // receiver handles the name.
                callback.onItem(new BaseItem(input));
                dismiss();
            } else {
                ViewUtils.showToast(App.getAppContext(), ActionMessages.duplicateTemplateInfo);
            }
        } else {
            ViewUtils.showToast(App.getAppContext(), ActionMessages.templateNameRequiredInfo);
        }
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }
}
