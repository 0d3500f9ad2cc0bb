/*
 * Adds clear, delete and synch buttons to the list edit screen and turns each confirmed action
 * into an activity result. A button is visible only in edit mode and only when its feature flag is
 * on: clear and synch depend on the export flag, delete on the import flag, and a button whose
 * flag is off gets no click listener. Clear and delete confirm through a dialog shown by
 * DialogHelper, then set result 22 or 17 and finish. Synch shows a direction dialog whose two
 * listeners either set 20 and finish or set 21 and stay. Subclasses supply deleteListData for the
 * delete step.
 */
package com.braverel.shopteo.modules.masterList;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.braverel.shopteo.DialogHelper;
import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.classes.BaseEditItemPage;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.modules.dialogs.DeleteAllItemsDialog;
import com.braverel.shopteo.modules.dialogs.DeleteConfirmDialog;
import com.braverel.shopteo.modules.list.ListManager;
import com.braverel.shopteo.modules.list.dialog.SynchDialogs;
import com.braverel.shopteo.modules.list.dialog.SynchDirectionDialog;
import com.braverel.shopteo.utils.BackgroundTaskRunner;

public abstract class BaseEditListPage extends BaseEditItemPage {

    private Button clearButton;
    private Button deleteButton;
    private Button synchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupNameViews() {
        // The base setup runs before these buttons are looked up in the same layout.
        super.setupNameViews();

        clearButton = (Button) findViewById(R.id.add_travel_page__clear_list);
        clearButton.setText(R.string.add_travel_page__clear_list_button_text);
        // With the flag on, the button is hidden in add mode but still gets its listener; with the
        // flag off, it stays hidden and has no listener.
        if(FeatureFlags.isExportEnabled()) {
            if(isEditMode()) {
                clearButton.setVisibility(View.VISIBLE);
            }
            else {
                clearButton.setVisibility(View.GONE);
            }
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearList();
                }
            });
        }
        else {
            clearButton.setVisibility(View.GONE);
        }

        deleteButton = (Button) findViewById(R.id.add_travel_page__delete_list);
        deleteButton.setText(R.string.add_travel_page__delete_list_button_text);
        // Delete follows the import flag, unlike clear and synch, which follow the export flag.
        if(FeatureFlags.isImportEnabled()) {
            if(isEditMode()) {
                deleteButton.setVisibility(View.VISIBLE);
            }
            else {
                deleteButton.setVisibility(View.GONE);
            }
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteList();
                }
            });
        }
        else {
            deleteButton.setVisibility(View.GONE);
        }

        synchButton = (Button) findViewById(R.id.add_travel_page__synch_with_catalog);
        synchButton.setText(R.string.add_travel_page__synch_with_catalog_button_text);
        if(FeatureFlags.isExportEnabled()) {
            if(isEditMode()) {
                synchButton.setVisibility(View.VISIBLE);
            }
            else {
                synchButton.setVisibility(View.GONE);
            }
            synchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // listId is read when the button is tapped, not when the listener is created.
                    synchList(listId);
                }
            });
        }
        else {
            synchButton.setVisibility(View.GONE);
        }
    }

    private void clearList() {
        ItemCallback clearAllCallback = new ItemCallback() {
            @Override
            public void onItem(EditableItem item) {
                ListManager.removeList(listId);
                setResult(22, null);
                finish();
            }
        };

        DeleteAllItemsDialog dialog = new DeleteAllItemsDialog();
        dialog.setCallback(clearAllCallback);
        DialogHelper.getInstance().showDialog(dialog, this);
    }

    private void deleteList() {
		ItemCallback clearAllCallback = new ItemCallback() {
			@Override
			public void onItem(EditableItem item) {
				// The subclass hook runs before the result is set, so its work is done before the
				// page finishes with code 17.
				deleteListData();

                setResult(17, null);
                finish();
			}
		};

        DeleteConfirmDialog dialog = new DeleteConfirmDialog();
        dialog.setCallback(clearAllCallback);
        DialogHelper.getInstance().showDialog(dialog, this);
	}

    protected abstract void deleteListData();

    private void synchList(int itemId) {
        // SynchDialogs gets the list id and two listeners: the first sets 20 and finishes the
        // page, and the second sets 21 without finishing, so the page stays open.
        SynchDirectionDialog dialog = SynchDialogs.createSyncDialog(this, itemId, new BackgroundTaskRunner.ResultListener() {
            @Override
            public void onResult(Object result) {
                setResult(20, null);
                finish();
            }
        }, new BackgroundTaskRunner.ResultListener() {
            @Override
            public void onResult(Object result) {
                setResult(21, null);
            }
        });
        DialogHelper.getInstance().showDialog(dialog, (AppCompatActivity) this);
    }

}
