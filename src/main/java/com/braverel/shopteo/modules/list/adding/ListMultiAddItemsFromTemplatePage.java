/*
 * Page that shows a checklist for the list id from the intent and returns the checked ids. A
 * ChecklistManager built for that id supplies the ListView adapter, and the select-all and
 * deselect-all menu actions go through it. Submitting with at least one check returns the ids with
 * result code 7002 under the ADDING_FROM_TEMPLATE_TO_LIST flow. With nothing checked, a toast is
 * shown instead.
 */
package com.braverel.shopteo.modules.list.adding;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;
import com.braverel.shopteo.modules.ListActions;
import com.braverel.shopteo.modules.checklist.ChecklistManager;
import com.braverel.shopteo.modules.item.ItemIntents;
import com.braverel.shopteo.modules.list.classes.BaseMultiAddPage;
import com.braverel.shopteo.utils.ListViewHelper;
import com.braverel.shopteo.utils.ViewUtils;

import java.util.ArrayList;

public class ListMultiAddItemsFromTemplatePage extends BaseMultiAddPage {

    protected int listId;

    private ChecklistManager checklist = null;
    private ListView listView;

    private com.braverel.shopteo.App app;

    @Override
    protected int getLayoutId() {return R.layout.list_page_add_items_from_template_page;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so listId is ready when setupChecklist builds the manager.
        readIntent(savedInstanceState);
        super.onCreate(savedInstanceState);

        app = (com.braverel.shopteo.App) getApplicationContext();

        // setupListView must run first because setupChecklist sets the adapter on listView.
        setupListView();
        setupChecklist();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears all checks when the page is destroyed, after the base teardown.
        checklist.uncheckAll();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Also clears checks when the page comes back from being stopped, so it resumes with
        // nothing checked.
        checklist.uncheckAll();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {super.onSaveInstanceState(outState);}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.menu_action_cancel:
                cancel();
                break;

            case R.id.menu_action_submit:
                submitSelection();
                break;

            case R.id.menu_select_all:
                checklist.checkAll();
                break;

            case R.id.menu_deselect_all:
                checklist.uncheckAll();
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getDefaultItemId() {
        return 0;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.list_page_add_items_from_template_title);
    }

    private void setupListView() {
        listView = ListViewHelper.findListViewWithEmpty(this, false);
    }

    private void readIntent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Falls back to the field's current value, 0 on first read, when the extra is missing.
        listId = intent.getIntExtra("listId", listId);
    }

    private void setupChecklist() {
        checklist = new ChecklistManager(listId);

        listView.setAdapter(checklist.getAdapter());
    }

    @Override
    protected void cancel() {
        finish();
    }

    private void submitSelection() {
        ArrayList<Integer> ids = checklist.getCheckedIds();

        // An empty selection keeps the page open and shows a toast instead of returning a result.
        if (!ids.isEmpty()) {
            Intent intent = new Intent(this, BaseDrawerActivity.class);
            ItemIntents.putSelectionExtras(intent, ids, ItemIntents.ItemFlow.ADDING_FROM_TEMPLATE_TO_LIST);

            setResult(7002, intent);
            finish();
        }
        else {
            ViewUtils.showToast(app, ListActions.ActionMessages.noTemplatesSelectedInfo);
        }
    }
}
