/*
 * Screen for creating or renaming a template list, built on BaseEditListPage, which supplies
 * nameEditor, listId, item and the edit-and-save flow. createInitialItem seeds the form from the
 * stored Plan with id listId, loadItemForEdit copies that name into the editor, and buildItem
 * reads the typed name back. Validation uses the shared filter from TemplateRepository. On save, a
 * new entry is tracked through ListTracker and its list is opened, while an edit updates the
 * master list in the data cache and returns the data to the calling activity.
 */
package com.braverel.shopteo.modules.templates;

import android.content.Intent;
import android.os.Bundle;

import com.braverel.shopteo.Navigator;
import com.braverel.shopteo.R;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.model.Plan;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.modules.TravelIntents;
import com.braverel.shopteo.modules.list.ListTracker;
import com.braverel.shopteo.modules.list.classes.ItemFilter;
import com.braverel.shopteo.modules.masterList.BaseEditListPage;
import com.braverel.shopteo.modules.masterList.ListEditData;
import com.braverel.shopteo.utils.ViewUtils;

/**
 * New Template Page implementation
 */
public class AddTemplatePage extends BaseEditListPage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so that nameEditor already exists when its short-text limit is
        // applied.
        ViewUtils.limitToShortText(nameEditor);
    }

    @Override
    protected void setupNameViews() {
        super.setupNameViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_template_page;
    }

    @Override
    protected void loadItemForEdit() {
        ListEditData editData = (ListEditData) this.item;

        String name = editData.getName();
        String dateText = editData.getDateText();

        nameEditor.setText(name);
        // Puts the cursor after the last character, so typing extends the existing name.
        nameEditor.setSelection(name.length());
    }

    @Override
    protected EditableItem createInitialItem() {
        Plan list = null;

        // Ids of zero or below skip the lookup; when no Plan is found, the form starts with empty
        // name and date strings.
        if (listId > 0) {
            list = DataAccess.getInstance().getListById(listId);
        }

        String listName = "";
        String listDate = "";
        if (list != null) {
            listName = list.getName();
            listDate = list.getDateStart();
        }
        return new ListEditData(listName, listDate);
    }

    @Override
    protected ItemFilter createValidator() {
        return TemplateRepository.getCallbacks();
    }

    @Override
    protected EditableItem buildItem() {
        String name = nameEditor.getText().toString();

        // Only the name comes from the form; the date is always passed as an empty string.
        return new ListEditData(name, "");
    }

    @Override
    protected void onItemSaved(EditableItem data) {
        ListEditData editData = (ListEditData) data;
        String listName = editData.getName();

        // Called as default
        if (!isEditMode()) {
            // New template: the id returned by ListTracker.trackList is the one that synchList
            // then opens.
            int newListId = ListTracker.trackList(listName, null);
            synchList(newListId);

        } else {
            // Called for result
            Class parentActivity = null;
            try {
                // If the caller's class can't be loaded, the exception is dropped and
                // BaseDrawerActivity is used instead below.
                parentActivity = Class.forName(getCallingActivity().getClassName());
            } catch (ClassNotFoundException e) {}

            // Update existing
            DataAccess.getInstance().getDataCache().updateMasterList(listId, editData);

            if (parentActivity == null) {
                parentActivity = BaseDrawerActivity.class;
            }

            // Also send data to parent
            Intent output = new Intent(this, parentActivity);
            // The edited data is attached to the intent that is returned with result code 15.
            TravelIntents.putTravel(output, editData);
            setResult(15,  output);
        }
    }

    @Override
    protected void deleteListData() {
        ListTracker.trackTemplateView(listId);
    }

    protected void synchList(int listId) {
        Navigator.getInstance().openFragmentList(this, listId);
    }
}
