/*
 * Finds the unit spinner in an activity or in a dialog's view, fills it through ListViewHelper,
 * and converts between unit strings and spinner positions by indexing the same items list.
 */
package com.braverel.shopteo.controls;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.braverel.shopteo.R;
import com.braverel.shopteo.utils.ListViewHelper;

import java.util.ArrayList;

public class UnitSpinnerHelper
{
	private ArrayList<String> items;

	private Spinner spinner;

	private AppCompatActivity activity;

	private View parentView;

	public UnitSpinnerHelper(AppCompatActivity activity, ArrayList<String> items)
	{
		this.activity = activity;
		this.items = items;

		findSpinner();

		ListViewHelper.setupUnitSpinner(activity, spinner, items);

	}

	public UnitSpinnerHelper(View parentView, DialogFragment dialog, ArrayList<String> items)
	{
		this.activity = (AppCompatActivity) dialog.getActivity();
		this.parentView = parentView;
		this.items = items;

		findSpinner();

		ListViewHelper.setupUnitSpinner(activity, spinner, items);
	}

	/**
	 * Looks in the activity window when parentView is null, and otherwise only under parentView,
	 * so parentView must be set before this runs.
	 */
	private void findSpinner()
	{
		if (parentView == null)
		{
			this.spinner = (Spinner) activity.findViewById(R.id.item_edit_unit_spinner);
		}
		else
		{
			this.spinner = (Spinner) parentView.findViewById(R.id.item_edit_unit_spinner);
		}
	}

	/**
	 * A null item leaves the selection unchanged, and an unknown one selects position 0. For
	 * example, with items [kg, g, l], "l" selects 2.
	 */
	public void selectItem(String item)
	{
		if (item != null)
		{
			int selection = 0;
			for (int i = 0; i < items.size(); i++)
			{
				if (item.equals(items.get(i)))
				{
					selection = i;
					break;
				}
			}

			((ArrayAdapter) spinner.getAdapter()).notifyDataSetChanged();
			spinner.setSelection(selection, true);
		}
	}

	/**
	 * Returns the unit at the selected position, or an empty string when the list is empty or
	 * nothing is selected.
	 */
	public String getSelectedItem()
	{
		int selectedPosition = spinner.getSelectedItemPosition();
		if (items.size() > 0 && selectedPosition > -1)
		{
			return items.get(spinner.getSelectedItemPosition());
		}
		else
		{
			return "";
		}
	}
}
