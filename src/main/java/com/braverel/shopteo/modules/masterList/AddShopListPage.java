/*
 * Provides the screen for creating a list or editing an existing one, with a required name and an
 * optional start date. Its overrides supply each step of the base edit page: createInitialItem
 * builds the baseline ListEditData from the stored Plan, loadItemForEdit copies it into the
 * editors, buildItem reads the editors back into a new ListEditData, and createValidator returns
 * the presenter's shared filter. After a save, add mode opens the newly tracked list, while edit
 * mode updates the data cache and returns the edited data to the calling page. Tapping the date
 * field opens a date picker, and the chosen date is written back as formatted text.
 */
package com.braverel.shopteo.modules.masterList;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.braverel.shopteo.Navigator;
import com.braverel.shopteo.R;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.model.Plan;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.modules.TravelIntents;
import com.braverel.shopteo.modules.list.ListTracker;
import com.braverel.shopteo.modules.list.classes.ItemFilter;
import com.braverel.shopteo.utils.DateUtils;
import com.braverel.shopteo.utils.ViewUtils;

import java.util.Calendar;
import java.util.Date;

public class AddShopListPage extends BaseEditListPage {

    private TextView startDateLabel;
    /**
     * Holds the start date as text; buildItem saves this text as it stands, and getStartDateMillis
     * parses it.
     */
    private EditText startDateEditor;

    // listeners

    private View.OnClickListener startDateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
            // Mode 0 opens the picker with no minimum date.
            showDatePicker(dateSetListener, startDateEditor, 0);
            // close keyboard
            ViewUtils.hideKeyboard(view);
		}
	};

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The picker's parts go unchanged to DateUtils.formatDateParts, so the month arrives
            // zero-based, as DatePicker reports it.
            setDateText(startDateEditor, year, monthOfYear, dayOfMonth);
        }
    };


    // implementation code

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.limitToShortText(nameEditor);
    }

    @Override
    protected void setupNameViews() {
        // The base setup runs first, so the clear, delete and synch buttons are wired before the
        // date views are found.
        super.setupNameViews();

        startDateLabel = (TextView) findViewById(R.id.add_travel_page__tavel_date_start_label);
        startDateLabel.setText(R.string.add_travel_page__tavel_date_start_label);
        startDateEditor = (EditText) findViewById(R.id.add_travel_page__tavel_date_start_editor);
        startDateEditor.setClickable(true);
        startDateEditor.setOnClickListener(startDateClickListener);
    }

    @Override
    protected int getDefaultItemId() {
        // A position of -1 selects the add-list navigation entry; any other position returns 0
        // instead.
        return position == -1 ? R.id.main_nav_add_travel : 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_travel_page;
    }

	@Override
	protected void loadItemForEdit() {
		ListEditData details = (ListEditData) item;
		String name = details.getName();
		String date = details.getDateText();
		nameEditor.setText(name);
		// The cursor is placed after the last character, for example at index 5 for a five-letter
		// name.
		nameEditor.setSelection(name.length()); // position cursor at end
		startDateEditor.setText(date);
	}

	@Override
	protected EditableItem createInitialItem() {
		String name = "", date = "";
		Plan list = null;

		// Only a positive listId is looked up; 0 or below, or a lookup that finds no list, leaves
		// both strings empty, so the baseline is a blank form.
		if(listId > 0) {
			list = DataAccess.getInstance().getListById(listId);
		}
		if(list != null) {
			name = list.getName();
			date = list.getDateStart();
		}
		return new ListEditData(name, date);
	}

	@Override
	protected ItemFilter createValidator() {
		// The filter that judges built items comes from the presenter's shared store, not from a
		// new instance.
		return MasterListPresenter.getSharedStore();
	}

	@Override
	protected EditableItem buildItem() {
		String name = nameEditor.getText().toString();
		String date = startDateEditor.getText().toString();
		return new ListEditData(name, date);
	}

	@Override
	protected void onItemSaved(EditableItem item) {
		ListEditData data = (ListEditData) item;
		String name = data.getName();
		String date = data.getDateText();

		if(!isEditMode()) {
			// ListTracker.trackEvent returns an int, which is used as the id of the list to open.
			openList(ListTracker.trackEvent(name, date));
		}
		else {
			Class<?> parentPage = null;
			try {
				// The calling activity's class is resolved by name so that the reply intent
				// targets it; if the class cannot be found, parentPage stays null and
				// BaseDrawerActivity is used instead.
				parentPage = Class.forName(getCallingActivity().getClassName());
			} catch (ClassNotFoundException ex) {
			}

			DataAccess db = DataAccess.getInstance();
			// The cached list is updated with the edited name and date before the reply is built.
			db.getDataCache().updateMasterList(listId, data);
			// return to the calling page
			Class<?> target = parentPage == null ? BaseDrawerActivity.class : parentPage;
			Intent response = new Intent(this, target);
			// pass the edited data back
			TravelIntents.putTravel(response, data);
			// Result code 15 marks a saved edit; BaseEditListPage uses 22, 17, 20 and 21 for
			// clear, delete and the two synch outcomes.
			this.setResult(15, response);
		}
	}

	private void setDateText(EditText editor, int year, int monthOfYear, int dayOfMonth) {
        editor.setText(DateUtils.formatDateParts(year, monthOfYear, dayOfMonth));
    }

    private void showDatePicker(DatePickerDialog.OnDateSetListener listener, EditText editor, int mode) {
        // The picker defaults to today; if the field holds text that DateUtils.parseDefaultDate
        // can read, that date is shown instead, while unreadable text keeps today.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR) ;
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        if(!editor.getText().toString().isEmpty()) {
            Date oldDate = DateUtils.parseDefaultDate(editor.getText().toString());
            if (oldDate != null) {
                c.setTime(oldDate);
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
            }
        }
        DatePickerDialog dialog = ViewUtils.createDatePickerDialog(this, listener, year, month, day);
        // Mode 1 blocks days before the start date field's value; any other mode value falls
        // through with no limit.
        switch(mode) {
            case 0:
                break;
            case 1:
                // dates before the start date are not selectable
                dialog.getDatePicker().setMinDate(getStartDateMillis());
                break;
        }

        dialog.show();
    }


    protected void openList(int listId) {
        Navigator.getInstance().openFragmentList(this, listId);
    }

    /**
     * Returns -1 for an empty field, otherwise the parsed date as milliseconds since the epoch.
     */
    public long getStartDateMillis() {
        String startDate = startDateEditor.getText().toString();
        return startDate.isEmpty() ? -1 : DateUtils.parseDefaultDate(startDate).getTime();
    }

	@Override
	protected void deleteListData() {
		// BaseEditListPage calls this when a delete is confirmed, before it sets result 17 and
		// finishes the page; here it passes the list id to ListTracker.trackListView.
		ListTracker.trackListView(listId);
	}

}
