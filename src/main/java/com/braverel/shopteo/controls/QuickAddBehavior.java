/*
 * Supplies the shopping-list behaviour for the quick adder. It decides which category a typed
 * entry gets, shows or hides the edit and clear buttons as text is typed, and converts picked
 * catalog suggestions into shopping items. The state shared across calls is suggestedName:
 * addEntry sets it from the added entry's subtitle, and clearSuggestion clears it, as does
 * createEntry whenever it uses the list's own category or the default one. bindTo uses the
 * controller's views, so it must run after the controller has inflated the adder.
 */
package com.braverel.shopteo.controls;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.braverel.shopteo.App;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.common.CategoryIcons;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.modules.catalog.CatalogItem;
import com.braverel.shopteo.modules.item.ItemIntents;
import com.braverel.shopteo.modules.item.ShoppingItem;
import com.braverel.shopteo.modules.list.classes.BaseItem;
import com.braverel.shopteo.modules.list.classes.LabeledItem;
import com.braverel.shopteo.modules.list.classes.BaseItemList;

public class QuickAddBehavior implements QuickAddCallback
{
	/** Category name of the last added entry, reused for new entries. */
	private String suggestedName = null;

	@Override
	public BaseItem createEntry(QuickAdderController controller)
	{
		String categoryName;
		ItemDataSource dataSource = controller.listHost.getAdapter();
		String newEntryName = controller.nameEditor.getText().toString();
		boolean isInputLocked = App.getSettingsManager().getListPrefs().isLastCategorySelected();
		// The adapter is cast to BaseItemList, so a data source of any other type throws here.
		Integer selectedCategoryId = ((BaseItemList) dataSource).getCategoryId();

		// The category is chosen in this order: the list's own category id first; then the last
		// used name, if the setting to keep the last category is on; then the category cached
		// under CategoryIcons.EMPTY_CATEGORY_ID, or an empty name if the cache has none. For
		// example, a list with no category, suggestedName "Dairy" and the setting on gives
		// "Dairy".
		if (selectedCategoryId != null)
		{
			categoryName = CategoryCache.getInstance().findCategoryById(selectedCategoryId).getName();
			setSuggestedName(null);
		}
		else if (suggestedName != null && isInputLocked)
		{
			categoryName = suggestedName;
		}
		else
		{
			Integer categoryId = CategoryIcons.EMPTY_CATEGORY_ID;
			Category defaultCategory = CategoryCache.getInstance().findCategoryById(categoryId);

			categoryName = defaultCategory != null ? defaultCategory.getName() : "";

			setSuggestedName(null);
		}

		return new ShoppingItem(newEntryName, categoryName);
	}

	@Override
	public void bindTo(final QuickAdderController controller)
	{
		controller.editButton.setVisibility(View.INVISIBLE);

		// onDetach removes the watcher from the previous bind before a new one is stored, so
		// repeated bindTo calls replace the listener instead of stacking a second one.
		controller.onDetach();
		controller.textWatcher = new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
			{}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count)
			{
				// Emptying the text also drops the picked suggestion, so the next submit creates a
				// fresh entry.
				if (charSequence.length() > 0)
				{
					controller.editButton.setVisibility(View.VISIBLE);
					controller.clearButton.setVisibility(View.VISIBLE);
				}
				else
				{
					controller.editButton.setVisibility(View.INVISIBLE);
					controller.clearButton.setVisibility(View.INVISIBLE);
					controller.selectedItem = null;
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{}
		};

		controller.nameEditor.addTextChangedListener(controller.textWatcher);

		controller.editButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String newName = controller.nameEditor.getText().toString();
				submitText(newName);
			}

			// Builds either the picked catalog item renamed to the typed text, or a new item in
			// suggestedName's category (which may be null). It appends the entry with addItem
			// instead of the filtered, positioned insert that the submit button uses.
			private void submitText(String content)
			{
				controller.setSelectionLocked(true);
				BaseItem entry;

				if (controller.selectedItem != null)
				{
					entry = (BaseItem) QuickAddBehavior.this.toEntry(controller.selectedItem);
					entry.setName(content);
				}
				else
				{
					String category = suggestedName;
					entry = new ShoppingItem(content, category);
				}

				controller.entryList.addItem(entry);
			}
		});
	}

	@Override
	public void addEntry(EditableItem entry)
	{
		// The entry must be a LabeledItem; its subtitle becomes the category offered to later
		// entries.
		setSuggestedName(((LabeledItem) entry).getSubtitle());
	}

	@Override
	public void clearSuggestion()
	{
		setSuggestedName(null);
	}

	@Override
	public boolean canSuggest()
	{
		return true;
	}

	@Override
	public EditableItem toEntry(ListItem item)
	{
		// Only catalog items can be converted; any other ListItem type fails the cast.
		return ItemIntents.toItemFromCatalog((CatalogItem) item);
	}

	public void setSuggestedName(String suggestedName)
	{
		this.suggestedName = suggestedName;
	}
}
