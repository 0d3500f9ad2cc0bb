/*
 * Base add and edit form for one EditableItem: the intent's request code decides edit or add mode,
 * which in turn sets the title, the result code and the validation path. onCreate reads the
 * extras, lets BaseEditPage inflate the subclass layout, finds the shared name views, creates the
 * initial item, then either loads the item for editing or marks the form ready. Submitting builds
 * a new item, checks it with the subclass's ItemFilter and, when it passes, hands it to
 * onItemSaved and finishes; delete goes through a confirmation dialog and replies with result
 * 2004.
 */
package com.braverel.shopteo.definitions.classes;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.braverel.shopteo.DialogHelper;
import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.definitions.exceptions.InvalidItemException;
import com.braverel.shopteo.modules.dialogs.DeleteCallbackDialog;
import com.braverel.shopteo.modules.list.classes.ItemFilter;
import com.braverel.shopteo.utils.ViewUtils;

public abstract class BaseEditItemPage extends BaseEditPage
{
	protected EditableItem item;
	protected TextView nameLabel;
	protected EditText nameEditor;

	/**
	 * These defaults of -1 stay when the intent lacks the matching extra.
	 */
	protected int position = -1;
	protected int listId = -1;
	/**
	 * Read from the same requestCode extra as BaseEditPage.requestCode; isEditMode and
	 * getResultCode use this copy.
	 */
	protected int requestCode2 = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must run before super.onCreate, because the title setup inside it calls getPageTitle,
		// which already depends on requestCode2.
		readExtras(savedInstanceState);
		super.onCreate(savedInstanceState);

		// The name views are looked up only after super.onCreate has set the content view.
		setupNameViews();
		// The initial item exists before setupForm runs, so loadItemForEdit can work on it.
		item = createInitialItem();
		setupForm();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.common_edit_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				break;
			case R.id.menu_action_cancel:
				cancel();
				break;
			case R.id.menu_action_delete:
				confirmDelete();
				break;
			case R.id.menu_action_submit:
				submit();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void setupNameViews()
	{
		nameLabel = (TextView) findViewById(R.id.common_edit_page__name_label);
		nameEditor = (EditText) findViewById(R.id.common_edit_page__name_editor);
		nameEditor.setHint(R.string.edit_page_name_hint);
	}

	protected void setupForm()
	{
		// If in edit mode, there is an item to interact with
		if (isEditMode())
		{
			// In edit mode, neither onFormReady nor the focus request runs from here.
			loadItemForEdit();
		}
		else
		{
			onFormReady();
			nameEditor.requestFocus();
		}
	}

	/**
	 * Empty hook; add mode calls it before the name field takes focus.
	 */
	protected void onFormReady()
	{
	}

	private void readExtras(Bundle savedInstanceState)
	{
		Intent intent = getIntent();
		requestCode2 = intent.getIntExtra("requestCode", requestCode2);
		position = intent.getIntExtra("position", position);
		listId = intent.getIntExtra("listId", listId);
	}

	@Override
	protected int getDefaultItemId()
	{
		return 0;
	}

	@Override
	public String getPageTitle()
	{
		return isEditMode()
				? getString(R.string.common_edit_page_title)
				: getString(R.string.common_add_page_title);
	}

	// Request codes that open the page for editing an existing item
	public boolean isEditMode()
	{
		// For example, request code 2002 gives edit mode, while the default -1 or any other code
		// gives add mode.
		return requestCode2 == 3002
			|| requestCode2 == 2002
			|| requestCode2 == 4002
			|| requestCode2 == 1002;
	}

	@Override
	public boolean isTopLevel()
	{
		return true;
	}

	@Override
	protected abstract int getLayoutId();

	protected void submit()
	{
		try
		{
			EditableItem item2 = buildItem();
			ItemFilter filter = createValidator();
			// Edit mode checks the original item against the new one through matchesPair; add mode
			// checks only the new item.
			boolean isValid = isEditMode()
				? filter.matchesPair(this.item, item2) : filter.matches(item2);
			// A disabled filter closes the page without calling onItemSaved; an enabled filter
			// saves and closes when the item is valid, and otherwise shows filter.getLabel() as a
			// toast and keeps the page open.
			if(filter.isEnabled())
			{
				if(isValid)
				{
					onItemSaved(item2);
					finish();
				}
				else
				{
					ViewUtils.showToast(this, filter.getLabel());
				}
			}
			else
			{
				finish();
			}
		}
		catch(InvalidItemException e)
		{
			// When buildItem fails, the page stays open and shows the exception message.
			ViewUtils.showToast(this, e.getMessage());
		}
	}

	protected abstract EditableItem buildItem() throws InvalidItemException;

	protected abstract EditableItem createInitialItem();

	protected abstract void loadItemForEdit();

	protected abstract ItemFilter createValidator();

	protected abstract void onItemSaved(EditableItem item);

	public int getResultCode()
	{
		// Returns 2001 in edit mode and 2003 in add mode; for example, request code 4002 yields
		// 2001.
		return isEditMode() ? 2001 : 2003;
	}


	@Override
	protected boolean isDrawerLocked()
	{
		return true;
	}

	private void confirmDelete()
	{
		DeleteCallbackDialog dialog = new DeleteCallbackDialog();
		// Captured so the anonymous callback can build the reply intent with this activity as its
		// context.
		final BaseEditItemPage page = this;
		dialog.setCallback2(new ItemCallback()
		{
			@Override
			public void onItem(EditableItem item)
			{
				Intent replyIntent = new Intent(page, BaseDrawerActivity.class);
				// Result 2004 is set and the page finishes only when the dialog invokes this
				// callback; the callback ignores its item argument.
				setResult(2004, replyIntent);
				finish();
			}
		});
		DialogHelper.getInstance().showDialog(dialog, this);
	}

	@Override
	protected void cancel()
	{
		finish();
	}
}
