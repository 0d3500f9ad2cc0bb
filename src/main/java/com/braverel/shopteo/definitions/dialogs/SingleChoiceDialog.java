/*
 * Shows a radio list built from getItems and exposes the chosen entry as text through
 * SelectionProvider. The base dialog is created first; the builder then gets the list, and a new
 * dialog is created with its own positive-button listener. Each tap stores the index and calls
 * onSelectionChanged.
 */
package com.braverel.shopteo.definitions.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.SelectionProvider;

import java.util.List;

public abstract class SingleChoiceDialog extends BaseDialog implements SelectionProvider {

	protected CharSequence[] items;
	protected int selectedIndex = -1;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);

		items = getItems().toArray(new CharSequence[getItems().size()]);

		int preselected = getPreselectedIndex();
		// Only non-negative indices are taken. The default of -1, passed to setSingleChoiceItems,
		// shows no item checked.
		if (preselected > -1) {
			selectedIndex = preselected;
		}

		builder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SingleChoiceDialog.this.selectedIndex = which;
				SingleChoiceDialog.this.onSelectionChanged();
			}
		});
		dialog = builder.create();

		setupShowListener();

		return dialog;
	}

	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected String getTitle() {
		return null;
	}

	@Override
	protected String getMessage() {
		return null;
	}

	@Override
	protected String getPositiveText() {
		return getString(R.string.common_dialog_save);
	}

	@Override
	protected String getNegativeText() {
		return getString(R.string.common_dialog_cancel);
	}

	abstract protected List<String> getItems();

	@Override
	public String getSelectedText() {
		// Needs a selection: while selectedIndex is still -1, this index is out of range and
		// throws.
		return items[selectedIndex].toString();
	}

	@Override
	protected void initView() {
	}

	protected int getPreselectedIndex() {
		return -1;
	}

	protected void onSelectionChanged() {
	}

}
