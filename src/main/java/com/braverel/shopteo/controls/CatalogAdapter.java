/*
 * The adapter keeps two lists: the full catalog passed in, which every filtering pass scans, and a
 * copy given to ArrayAdapter, which publishResults clears and refills with the matches, so the
 * catalog itself is never cut down.
 */
package com.braverel.shopteo.controls;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.braverel.shopteo.modules.catalog.CatalogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for the quick adder's AutoCompleteTextView: the catalog items whose name, or a word
 * of it, starts with the typed text, shown and completed by name.
 */
public class CatalogAdapter extends ArrayAdapter<CatalogItem>
{
	private final List<CatalogItem> catalogItems;

	public CatalogAdapter(Context context, List<CatalogItem> catalogItems)
	{
		// The copy is what clear and addAll change; passing catalogItems itself would empty the
		// source on the first filtering pass.
		super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<CatalogItem>(catalogItems));
		this.catalogItems = catalogItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getDescription());
		return view;
	}

	@Override
	public Filter getFilter()
	{
		return new Filter()
		{
			@Override
			protected FilterResults performFiltering(CharSequence constraint)
			{
				// Matching is case-insensitive; a null or empty constraint gives an empty prefix,
				// which every name starts with, so all items show.
				String prefix = constraint == null ? "" : constraint.toString().toLowerCase();
				ArrayList<CatalogItem> matches = new ArrayList<CatalogItem>();
				for (CatalogItem item : catalogItems)
				{
					String name = item.getDescription().toLowerCase();
					// For "ju", "Juice" matches by startsWith and "Apple juice" by the space
					// before "ju"; "Banjul" does not match.
					if (name.startsWith(prefix) || name.contains(" " + prefix))
					{
						matches.add(item);
					}
				}
				FilterResults results = new FilterResults();
				results.values = matches;
				results.count = matches.size();
				return results;
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint, FilterResults results)
			{
				clear();
				addAll((List<CatalogItem>) results.values);
				notifyDataSetChanged();
			}

			@Override
			public CharSequence convertResultToString(Object resultValue)
			{
				return ((CatalogItem) resultValue).getDescription();
			}
		};
	}
}
