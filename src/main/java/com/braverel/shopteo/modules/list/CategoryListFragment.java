/*
 * Abstract list page bound to one category, whose id and name come from the saved state when there
 * is one and otherwise from the fragment arguments. The name serves as the page title, and both
 * values are written back on save so that restoreState finds them again.
 */
package com.braverel.shopteo.modules.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braverel.shopteo.definitions.callbacks.NamedPage;

public abstract class CategoryListFragment extends BaseListFragment implements NamedPage {

    protected Integer categoryId;
    protected String categoryName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void restoreState(Bundle savedState) {
		super.restoreState(savedState);
		
		// Saved state takes precedence, so a recreated fragment keeps its restored values instead
		// of going back to the original arguments.
		Bundle data = savedState;
		if(data == null) {
			data = getArguments();
		}
		
		if(data != null) {
			categoryId = data.getInt("categoryId", -1);
			categoryName = data.getString("categoryName");
			// getInt returns the -1 default when the key is missing, and that sentinel is turned
			// back into null, meaning no category.
			if(categoryId == -1) categoryId = null;
		}
	}

	@Override
	public String getTitle() {
		return categoryName;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The id and name are saved so that both survive recreation.
		if(categoryId != null) {
			// A null id is left out, so on restore getInt falls back to -1 and the id becomes null
			// again.
			outState.putInt("categoryId", categoryId);
		}
		outState.putString("categoryName", categoryName);

	}

}
