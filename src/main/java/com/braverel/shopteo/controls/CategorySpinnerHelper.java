/*
 * Wires the category spinner and its optional add button on an item edit screen, hosted either by
 * an activity or by a dialog fragment's view. Each constructor records where views should be
 * looked up, calls bindViews, fills the spinner through ListViewHelper, and makes the add button
 * call start() on the Starter host. The items list passed in is kept, and selectCategory and
 * getSelectedCategory move between names and positions by indexing that same list.
 */
package com.braverel.shopteo.controls;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.Starter;
import com.braverel.shopteo.utils.ListViewHelper;

import java.util.List;

public class CategorySpinnerHelper
{
	private List<String> items;

	private Spinner spinner;

	private ImageButton addButton;

	private Starter host;

	private AppCompatActivity activity;

	private View parentView;

	public CategorySpinnerHelper(AppCompatActivity activity, List<String> items)
	{
		this.activity = activity;
		// The activity must implement Starter or the cast throws.
		this.host = (Starter) activity;
		this.items = items;

		bindViews();

		ListViewHelper.setupCategorySpinner(activity, spinner, items);

		// A layout without the add button leaves addButton null, and that layout gets no click
		// handler.
		if (addButton != null)
		{
			addButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					host.start();
				}
			});
		}
	}

	public CategorySpinnerHelper(View parentView, DialogFragment dialog, List<String> items)
	{
		this.activity = (AppCompatActivity) dialog.getActivity();
		this.parentView = parentView;
		// In the dialog form the dialog fragment itself must implement Starter.
		this.host = (Starter) dialog;
		this.items = items;

		bindViews();

		ListViewHelper.setupCategorySpinner(activity, spinner, items);

		if (addButton != null)
		{
			addButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					host.start();
				}
			});
		}
	}

	/**
	 * With no parentView, as in the activity constructor, views are found in the activity's
	 * window; otherwise they are found only under parentView, so parentView must be set before
	 * this runs.
	 */
	private void bindViews()
	{
		if (parentView == null)
		{
			this.spinner = (Spinner) activity.findViewById(R.id.item_edit_category_spinner);
			this.addButton = (ImageButton) activity.findViewById(R.id.item_edit_category_add_button);
		}
		else
		{
			this.spinner = (Spinner) parentView.findViewById(R.id.item_edit_category_spinner);
			this.addButton = (ImageButton) parentView.findViewById(R.id.item_edit_category_add_button);
		}
	}

	/**
	 * Selects the first item equal to categoryName and falls back to position 0 when none matches:
	 * with items [A, B, C], "C" selects 2 and "Z" selects 0. A null categoryName throws on equals.
	 */
	public void selectCategory(String categoryName)
	{
		int selection = 0;
		for (int i = 0; i < items.size(); i++)
		{
			if (categoryName.equals(items.get(i)))
			{
				selection = i;
				break;
			}
		}

		((ArrayAdapter) spinner.getAdapter()).notifyDataSetChanged();
		spinner.setSelection(selection, true);
	}

	/**
	 * Returns the item at the spinner's position, or an empty string when the list is empty or
	 * nothing is selected (position -1).
	 */
	public String getSelectedCategory()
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
