/*
 * Opens the category add dialog. When the user confirms a name, the name is resolved to a Category
 * through ItemLookup.findOrAddCategory and passed to the listener. With a null listener, the
 * category is still found or created but not reported.
 */
package com.braverel.shopteo.sync;

import android.support.v7.app.AppCompatActivity;

import com.braverel.shopteo.DialogHelper;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.modules.dialogs.CategoryAddDialog;
import com.braverel.shopteo.utils.BackgroundTaskRunner;

public class ItemPicker {

    public static void pickItem(AppCompatActivity activity, final BackgroundTaskRunner.ResultListener listener) {
        ItemCallback callback = new ItemCallback() {
            @Override
            public void onItem(EditableItem item) {
                Category category = ItemLookup.findOrAddCategory(item.getName());
                if (listener != null) {
                    listener.onResult(category);
                }
            }
        };

        CategoryAddDialog addItemDialog = new CategoryAddDialog();
        addItemDialog.setCallback(callback);
        DialogHelper.getInstance().showDialog(addItemDialog, activity);
    }
}
