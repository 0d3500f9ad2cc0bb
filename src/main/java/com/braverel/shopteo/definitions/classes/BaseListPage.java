/*
 * Base activity for pages that show a ListView of items backed by an ItemDataSource, with a
 * context menu for copy, delete and edit, an options menu and a floating add button. onCreate sets
 * the layout, finds the list, gets the data source from the subclass and binds its adapter. The
 * subclass supplies the layout, the menu and what happens for each request. updateItem and
 * deleteItem are helpers subclasses can route requests to: each opens a dialog and writes the
 * outcome back to the data source at the chosen position.
 */
package com.braverel.shopteo.definitions.classes;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braverel.shopteo.App;
import com.braverel.shopteo.DialogHelper;
import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.definitions.callbacks.ItemDataSource;
import com.braverel.shopteo.modules.dialogs.DeleteListItemDialog;
import com.braverel.shopteo.modules.dialogs.EditItemDialog;
import com.braverel.shopteo.utils.ListViewHelper;

public abstract class BaseListPage extends BaseDrawerActivity {

    protected App app;
    /**
     * Stays null until onCreate assigns it from syncNavigationState. refresh, onRestart and the
     * dialog helpers all dereference it, so none of them may run before that.
     */
    protected ItemDataSource dataSource = null;

    protected ListView listView;

    /*-------------------------------------------------------------------------
     *  Override super methods
     *-------------------------------------------------------------------------
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setupTitleView returns a layout resource id. The content view must be set first because
        // the list view and the add button are looked up in it.
        setContentView(setupTitleView());

        app = (App) getApplicationContext();

        restoreState(savedInstanceState);

        // Assigns listView from setupDrawer. This must come before setupItemClick and refresh,
        // which both use it.
        clearItems();

        setupItemClick();

        // The data source must exist before refresh binds its adapter to the list.
        dataSource = syncNavigationState();

        refresh();

        setupAddButton();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // When the activity is restarted after being stopped, the data is rebuilt in RECREATE mode
        // so changes made on other pages show up.
        dataSource.refreshData(ItemDataSource.RefreshMode.RECREATE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        if (getMenuResId() > 0) {
            getMenuInflater().inflate(getMenuResId(), menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.menu_sorting_type:
                onSortRequested();
                break;
        }

        // Every item is reported as handled, including ids not matched above.
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        getMenuInflater().inflate(R.menu.list_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info comes from the ListView registered in refresh, so position is the adapter
        // row the menu was opened for.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        boolean result;

        switch(item.getItemId()) {
            case R.id.context_menu_copy:
                onCopyRequested(info.position);
                result = true;
                break;

            case R.id.context_menu_delete:
                onDeleteRequested(info.position);
                result = true;
                break;

            case R.id.context_menu_edit:
                onEditRequested(info.position);
                result = true;
                break;

            default:
                result = super.onContextItemSelected(item);
                break;
        }

        return result;
    }

    private void clearItems() {
        listView = setupDrawer();
    }

    protected ListView setupDrawer() {
        // Looks the list view up in the current content view through ListViewHelper. Subclasses
        // may override this to supply another list.
        return ListViewHelper.findListViewWithEmpty(this, true);
    }

    private void refresh() {
        // Binds the data source's adapter and registers the list for context menus, which routes
        // row menus to onCreateContextMenu.
        listView.setAdapter(dataSource.getArrayAdapter());
        registerForContextMenu(listView);
    }

    private void restoreState(Bundle savedInstanceState) {
    }

    private void setupItemClick() {
        // Only add the listener if none is set yet.
        if(listView.getOnItemClickListener() == null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onItemClicked(position);
                }
            });
        }
    }

    private void setupAddButton() {
        // The layout must contain common_add_new_item_fab; otherwise button is null and
        // setOnClickListener throws.
        FloatingActionButton button = (FloatingActionButton) findViewById(R.id.common_add_new_item_fab);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add requests go to the abstract findTitleView, which subclasses implement.
                findTitleView();
            }
        });
    }

    /*-------------------------------------------------------------------------
     *  Update/Delete items
     *-------------------------------------------------------------------------
     */
    protected void updateItem(final int position) {
        // position is captured when the dialog opens and used again when the callback fires. A
        // null item saves nothing.
        ItemCallback callback = new ItemCallback() {
            @Override
            public void onItem(EditableItem item) {
                if (item != null) {
                    dataSource.updateItem(position, item);
                }
            }
        };

        EditItemDialog dialog = new EditItemDialog();
        dialog.setCallback(callback);
        dialog.setCategory(dataSource.getGroup());
        // The dialog edits the data source's edit form of the row, not the list item itself.
        dialog.setItem(dataSource.findItem(dataSource.getItemAt(position)));
        DialogHelper.getInstance().showDialog(dialog, this);
    }

    protected void deleteItem(final int position) {
        ItemCallback callback = new ItemCallback() {
            @Override
            public void onItem(EditableItem item) {
                // The item argument is not used; confirming is enough to delete the row at the
                // captured position.
                dataSource.removeItem(position);
            }
        };

        DeleteListItemDialog dialog = new DeleteListItemDialog();
        dialog.setCallback(callback);
        dialog.setItemName(dataSource.getItemAt(position).getDescription());
        DialogHelper.getInstance().showDialog(dialog, this);
    }

    /*-------------------------------------------------------------------------
     *  Abstract Methods
     *-------------------------------------------------------------------------
     */
    public abstract ItemDataSource syncNavigationState();
    protected abstract void findTitleView();
    protected abstract void onItemClicked(int position);
    protected abstract void onDeleteRequested(int position);
    protected abstract void onEditRequested(int position);
    protected abstract void onCopyRequested(int position);
    protected abstract void onSortRequested();

    /**
     * Returns the layout resource passed to setContentView at the start of onCreate.
     */
    protected abstract int setupTitleView();
    protected abstract int getMenuResId();
}
