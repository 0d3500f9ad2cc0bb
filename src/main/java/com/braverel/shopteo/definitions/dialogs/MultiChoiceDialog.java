/*
 * Shows a checkbox list built from getItems, with the indices from getPreselected checked at the
 * start and kept in selected. Each tap is passed to onItemChecked, and selected is not changed
 * here when the user taps.
 */
package com.braverel.shopteo.definitions.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import com.braverel.shopteo.R;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiChoiceDialog extends BaseDialog {

	protected DialogInterface.OnMultiChoiceClickListener clickListener;
	protected CharSequence[] items;
	protected boolean[] checked;
	protected ArrayList<Integer> selected = new ArrayList<Integer>();

	@SuppressWarnings("unchecked")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The base call creates the builder, the view fields and a first dialog. The builder then
		// gets the list and create is called again, so the returned dialog is the second one and
		// needs its own show listener.
		super.onCreateDialog(savedInstanceState);

		items = getItems().toArray(new CharSequence[getItems().size()]);
		checked = new boolean[items.length];

		ArrayList<Integer> preselected = getPreselected();
		if (preselected != null) {
			selected = preselected;
			for (int i = 0; i < selected.size(); i++) {
				// Each preselected value is an index into items. For 3 items and preselected [0,
				// 2], checked becomes {true, false, true}, and an index of 3 or more would throw.
				checked[selected.get(i)] = true;
			}
		}

		clickListener = new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				onItemChecked(which, isChecked);
			}
		};

		builder.setMultiChoiceItems(items, checked, clickListener);
		dialog = builder.create();
		dialog.getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		setupShowListener();
		onConfirmed();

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
	protected String getNegativeText() {
		return getString(R.string.common_dialog_cancel);
	}

	@Override
	protected void initView() {
	}

	abstract protected List<String> getItems();

	protected ArrayList getPreselected() {
		return null;
	}

	protected void onItemChecked(int which, boolean isChecked) {
	}

	abstract protected void onConfirmed();

}
