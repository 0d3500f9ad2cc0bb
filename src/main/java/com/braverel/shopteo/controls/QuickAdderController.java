/*
 * Drives a quick-add bar shown in a list screen's footer. showAdder inflates the bar into the
 * footer, sizes the footer and wires the name field and buttons; hideAdder collapses the footer
 * and drops the bar. List-specific behaviour lives in a QuickAddCallback, which must be set before
 * showAdder because every show calls bindTo. On submit, either a picked catalog suggestion or a
 * callback-created entry becomes a BaseItem. It is inserted into entryList at the adapter's index
 * if the list filter accepts it; otherwise the filter's label is shown as a toast.
 */
package com.braverel.shopteo.controls;

import android.app.Activity;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.definitions.callbacks.DataProvider;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.catalog.CatalogItem;
import com.braverel.shopteo.modules.list.classes.BaseItem;
import com.braverel.shopteo.modules.list.classes.ItemFilter;
import com.braverel.shopteo.modules.list.classes.ListDataCallbacks;
import com.braverel.shopteo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class QuickAdderController
{
	protected LayoutInflater inflater;

	protected Activity activity;
	protected DataProvider listHost;
	protected ListDataCallbacks entryList;
	protected TextWatcher textWatcher;

	/** The callback. */
	protected QuickAddCallback callback;

	protected AutoCompleteTextView nameEditor;
	protected ImageButton clearButton;
	protected ImageButton editButton;

	protected List<CatalogItem> catalogItems;

	/**
	 * Catalog item picked from the autocomplete; null means the next submit creates a new entry.
	 * It is cleared on reset, on hide, and when the text is emptied.
	 */
	protected ListItem selectedItem;

	private View root;
	private View adderView;
	private LinearLayout footer;

	private boolean selectionLocked = false;

	private ImageButton submitButton;

	/**
	 * Creates a new quick adder controller.
	 */
	public QuickAdderController(Activity activity, View root, DataProvider listHost, List<CatalogItem> catalogItems)
	{
		this.inflater = activity.getLayoutInflater();
		this.listHost = listHost;
		this.entryList = null;
		this.activity = activity;
		this.root = root;
		this.footer = (LinearLayout) root.findViewById(R.id.list_footer);
		this.adderView = null;
		this.selectedItem = null;
		this.catalogItems = catalogItems;
	}

	public void showAdder()
	{
		// The bar is inflated only on the first show after construction or after a hide; a
		// repeated show just clears the input.
		if (adderView == null)
		{
			adderView = inflater.inflate(R.layout.contoller_quick_adder, null);
			ViewGroup.LayoutParams footerParams = footer.getLayoutParams();
			int quickadderHeight = activity.getResources().getDimensionPixelSize(R.dimen.list_quick_adder_height);
			footerParams.height = quickadderHeight;
			
			footer.setLayoutParams(footerParams);
			
			footer.addView(adderView);

			// Views are looked up from root after the bar has been added to the footer, so these
			// ids resolve inside the inflated bar.
			this.submitButton = (ImageButton) root.findViewById(R.id.list_quick_adder_submit_button);
			this.nameEditor = (AutoCompleteTextView) root.findViewById(R.id.list_quick_adder_name_editor);
			this.editButton = (ImageButton) root.findViewById(R.id.list_quick_adder_edit_button);
			this.clearButton = (ImageButton) root.findViewById(R.id.list_quick_adder_clear_button);
			
			setUp();
		}
		else
		{
			resetInput();
		}

		// bindTo runs on every show, including repeated ones, so the callback registers its
		// watcher and edit handler again each time.
		callback.bindTo(this);
	}
	
	private void setUp()
	{
		setupFocusListener();
		setupButtons();
	}

	private void setupFocusListener()
	{
		ViewUtils.limitToName(nameEditor);

		nameEditor.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View view, boolean hasFocus)
			{
				if (!hasFocus)
				{
					ViewUtils.hideKeyboard(view);
				}
			}
		});
	}

	/**
	 * Measures the buttons frame and uses its measured width as the editor's right padding, so
	 * typed text does not run under the buttons.
	 */
	private void adjustNamePadding()
	{
		View buttonsFrame = root.findViewById(R.id.list_quick_adder_buttons_frame);
		buttonsFrame.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int padding = buttonsFrame.getMeasuredWidth();

		nameEditor.setPadding(nameEditor.getPaddingLeft(),
							  nameEditor.getPaddingTop(),
							  padding,
							  nameEditor.getPaddingBottom());
	}

	/**
	 * Does nothing if the bar is not shown. Setting the footer height to 0 gives the space back to
	 * the list.
	 */
	public void hideAdder()
	{
		if (null != adderView)
		{
			ViewGroup.LayoutParams footerParams = footer.getLayoutParams();
			footerParams.height = 0;
			footer.setLayoutParams(footerParams);
			
			footer.removeView(adderView);
			adderView = null;
			selectedItem = null;
		}
	}

	private void setupButtons()
	{
		final QuickAdderController controller = this;
		submitButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				BaseItem entry;

				// A picked suggestion is converted and renamed to the typed text; otherwise the
				// callback decides both the name and the category.
				if (selectedItem != null)
				{
					String newName = nameEditor.getText().toString();
					entry = (BaseItem) callback.toEntry(selectedItem);
					entry.setName(newName);
				}
				else
				{
					entry = callback.createEntry(controller);
				}

				ItemDataSource dataSource = listHost.getAdapter();
				ItemFilter itemFilter = dataSource.getGroup();

				// An entry the current list filter rejects is not inserted, and the filter's label
				// is shown as the toast text. An accepted entry goes to the index the adapter
				// reports, is passed to the callback, and the input is reset.
				if (itemFilter.matches(entry))
				{
					int position = dataSource.indexOf(entry);
					entryList.insertItem(entry, position);
					addEntry(entry);
					resetInput();
					selectedItem = null;
				}
				else
				{
					String messageFormat = itemFilter.getLabel();
					ViewUtils.showToast(activity, messageFormat);
				}
			}
		});

		clearButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				nameEditor.setText(null);

			}
		});
	}

	public void enableSuggestions(boolean enable)
	{
		// Suggestions need a catalog list, a callback that allows them, and enable set to true. A
		// threshold of 1 starts suggesting after one typed character. In any other case the
		// adapter and pick listener are removed and any picked item is forgotten. nameEditor must
		// already exist, so showAdder has to run first.
		if (catalogItems != null && callback.canSuggest() && enable)
		{
			CatalogAdapter adapter = new CatalogAdapter(activity, catalogItems);
			nameEditor.setAdapter(adapter);
			nameEditor.setThreshold(1);
			nameEditor.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					CatalogItem catalogItem = (CatalogItem) parent.getItemAtPosition(position);
					selectedItem = catalogItem;
				}
			});
		}
		else
		{
			nameEditor.setAdapter(null);
			nameEditor.setOnItemClickListener(null);
			selectedItem = null;
		}
	}

	/**
	 * nameEditor is null-checked, so this also works before the bar is inflated. Clearing the text
	 * also fires the callback's watcher, if one is set, which hides the buttons.
	 */
	public void resetInput()
	{
		if (nameEditor != null)
		{
			nameEditor.setText(null);
		}

		setSelectionLocked(false);

		selectedItem = null;
	}

	/**
	 * @param callback
	 *            the callback to set
	 */
	public void setCallback(QuickAddCallback callback)
	{
		this.callback = callback;
	}

	public void setEntryList(ListDataCallbacks entryList)
	{
		this.entryList = entryList;
	}

	/**
	 * Removes the current text watcher and makes room for the input buttons.
	 */
	public void onDetach()
	{
		// On the first bind textWatcher is still null.
		nameEditor.removeTextChangedListener(textWatcher);
		adjustNamePadding();
	}

	/**
	 * @param selectionLocked
	 *            the selectionLocked to set
	 */
	public void setSelectionLocked(boolean selectionLocked)
	{
		this.selectionLocked = selectionLocked;
	}

	/**
	 * Forwards to the callback; QuickAddBehavior, for example, uses it to remember the entry's
	 * category for the next add.
	 */
	public void addEntry(EditableItem item)
	{
		callback.addEntry(item);
	}

	/**
	 * @param catalogItems the catalogItems to set
	 */
	public void setCatalogItems(ArrayList<CatalogItem> catalogItems)
	{
		this.catalogItems = catalogItems;
		
		// Suggestions are rebuilt with the new list only when they are currently on, so a disabled
		// state stays disabled; a hidden adder that was never shown has none.
		if (nameEditor != null && nameEditor.getAdapter() != null)
		{
			enableSuggestions(true);
		}
	}
}
