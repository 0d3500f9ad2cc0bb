/*
 * Base for edit pages: it reads the requestCode extra, then inflates the subclass layout through
 * the drawer-wrapping setContentView. It reports no checked drawer entry, counts as top level and
 * keeps the drawer locked closed; the home and cancel menu actions finish the page.
 */
package com.braverel.shopteo.definitions.classes;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.braverel.shopteo.R;

public abstract class BaseEditPage extends BaseDrawerActivity
{
	protected int requestCode = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Runs before super.onCreate and ignores the bundle, so after recreation the value still
		// comes from the intent.
		readIntent(savedInstanceState);
		super.onCreate(savedInstanceState);
		
		// Must follow super.onCreate; the inherited setContentView builds the toolbar, the drawer
		// and the title around this layout.
		setContentView(getLayoutId());

		setupViews();
		setupContent();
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
		}
		return super.onOptionsItemSelected(item);
	}

	protected abstract int getLayoutId();

	private void setupViews()
	{
	}

	private void setupContent()
	{
	}

	private void readIntent(Bundle savedInstanceState)
	{
		requestCode = getIntent().getIntExtra("requestCode", requestCode);
	}

	@Override
	protected int getDefaultItemId()
	{
		return 0;
	}

	@Override
	public boolean isTopLevel()
	{
		return true;
	}

	@Override
	protected boolean isDrawerLocked()
	{
		return true;
	}

	/**
	 * Overridable hook reached from the cancel menu action; by default it only finishes the page.
	 */
	protected void cancel()
	{
		finish();
	}

}
