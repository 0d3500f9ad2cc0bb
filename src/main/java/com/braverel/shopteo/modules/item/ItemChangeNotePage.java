/*
 * Edits a note for the pending ListHeaderView taken from the Navigator. The submit menu action
 * runs a background task that sets the model's header title to the editor text, then sets result
 * 14 and closes the page. The home action closes the page with no result set.
 */
package com.braverel.shopteo.modules.item;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import com.braverel.shopteo.R;
import com.braverel.shopteo.Navigator;
import com.braverel.shopteo.definitions.classes.BaseEditPage;
import com.braverel.shopteo.modules.list.classes.ListHeaderView;
import com.braverel.shopteo.utils.BackgroundTaskRunner;

public class ItemChangeNotePage extends BaseEditPage {

    private EditText noteEditor;
    private ListHeaderView model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntent does nothing; it runs before the base onCreate.
        readIntent(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The pending item must be a ListHeaderView, or this cast throws.
        model = (ListHeaderView)Navigator.getInstance().takePendingItem();
        setupDrawer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_change_note_page;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) { }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.common_edit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_action_submit:
                // Despite its name, setupTitleView is what submits the note.
                setupTitleView();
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
        return getString(R.string.list_page_dialog_change_note_title);
    }

    private void setupDrawer() {
        noteEditor = (EditText) findViewById(R.id.item_edit_note_editor);
    }

    private void readIntent(Bundle savedInstanceState) {
    }

    private void setupTitleView() {
        final String note = noteEditor.getText().toString();
        // An empty editor yields an empty string, so an empty note is also written to the model.
        if (note != null) {
            String title = getString(R.string.progress_dialog_executing);
            BackgroundTaskRunner.TaskListener listener = new BackgroundTaskRunner.TaskListener() {
                @Override
                public void onStart() {
                    model.setHeaderTitle(note);
                }
                @Override
                public void onFinish() {
                    // Result 14 is set only after the model update completes, right before the
                    // page closes.
                    setResult(14, null);
                    finish();
                }
            };
            BackgroundTaskRunner.runInBackground(this, listener, title);
        } else {
            finish();
        }
    }
}
