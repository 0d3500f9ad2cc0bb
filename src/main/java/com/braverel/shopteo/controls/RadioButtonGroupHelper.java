/*
 * Fills a RadioGroup with one AppCompatRadioButton per string and tracks which one is checked. On
 * platforms newer than JELLY_BEAN, getCheckedText reads the group's own checked id. On JELLY_BEAN
 * and older, the helper keeps lastCheckedIndex itself, and a checked-change listener unchecks the
 * previously checked button. selectByText sets check states directly by matching button text.
 */
package com.braverel.shopteo.controls;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.RadioGroup;

import java.util.List;

public class RadioButtonGroupHelper
{

	private int lastCheckedIndex = -1;
	private final Context context;
	private final RadioGroup group;

	public RadioButtonGroupHelper(Context context, RadioGroup group, List<String> items, String selectedValue)
	{
		this.context = context;
		this.group = group;

		populate(items, selectedValue);
	}

	/**
	 * Buttons are appended after whatever the group already holds. If several items equal
	 * selectedValue, the last match is the one pre-checked. The id read back is the one the group
	 * gives each added button.
	 */
	public void populate(List<String> items, String selectedValue)
	{
		int preSelectedViewId = -1;
		for (String item : items)
		{
			AppCompatRadioButton radioButton = new AppCompatRadioButton(context);

			radioButton.setText(item);
			group.addView(radioButton);

			if (selectedValue != null && item.equals(selectedValue))
			{
				preSelectedViewId = group.getChildAt(group.getChildCount() - 1).getId();
			}
		}

		if (preSelectedViewId > -1)
		{
			this.group.check(preSelectedViewId);
			lastCheckedIndex = group.indexOfChild(group.findViewById(preSelectedViewId));
		}

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
		{
			this.group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
				{
					// findCheckedIndex skips lastCheckedIndex, so it finds the newly checked
					// button, or -1 if only the old one is checked; the old button is then
					// unchecked.
					int checkedIndex = findCheckedIndex();

					AppCompatRadioButton lastCheckedRadiButton = (AppCompatRadioButton) group.getChildAt(lastCheckedIndex);
					if (lastCheckedRadiButton != null)
					{
						lastCheckedRadiButton.setChecked(false);
					}

					lastCheckedIndex = checkedIndex;
				}
			});

			this.group.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					findCheckedIndex();
				}
			});
		}
	}

	/**
	 * Returns the highest checked index other than lastCheckedIndex, or -1 if there is none. For
	 * example, with buttons 1 and 3 checked and lastCheckedIndex 1, it returns 3.
	 */
	public int findCheckedIndex()
	{
		int i = 0;
		int checkedIndex = -1;

		while (i < group.getChildCount())
		{
			AppCompatRadioButton currentRadioButton = (AppCompatRadioButton) group.getChildAt(i);
			if (currentRadioButton.isChecked() && i != lastCheckedIndex)
			{
				checkedIndex = i;
			}

			i++;
		}

		return checkedIndex;
	}

	public String getCheckedText()
	{
		AppCompatRadioButton checkedButton = null;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
		{
			int id = this.group.getCheckedRadioButtonId();
			if (id > -1)
			{
				checkedButton = (AppCompatRadioButton) group.findViewById(id);
			}
		}
		else
		{
			// Older platforms read the tracked index; an index of -1 yields no child, so the
			// result is null.
			checkedButton = (AppCompatRadioButton) group.getChildAt(lastCheckedIndex);
		}

		return checkedButton != null ? checkedButton.getText().toString() : null;
	}

	/**
	 * Checks each button whose text equals text and unchecks all the others, so no match leaves
	 * every button unchecked.
	 */
	public void selectByText(String text)
	{
		for (int i = 0; i < group.getChildCount(); i++)
		{
			AppCompatRadioButton currentRadioButton = (AppCompatRadioButton) group.getChildAt(i);
			if (currentRadioButton.getText().toString().equals(text))
			{
				currentRadioButton.setChecked(true);
			}
			else
			{
				currentRadioButton.setChecked(false);
			}
		}
	}

}
