/*
 * Activity base that puts a navigation spinner into the toolbar whenever a layout containing
 * toolbar_spinner is set. It fills the spinner from getNavigationItems and the page title, and
 * reports a selection to the subclass only when it differs from the last one.
 */
package com.braverel.shopteo.definitions.classes;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.braverel.shopteo.R;
import com.braverel.shopteo.utils.ListViewHelper;

import java.util.ArrayList;

public abstract class BaseSpinnerNavigationPage extends BaseDrawerActivity {

    protected Spinner spinner = null;

    /**
     * Index last reported to the subclass, -1 until a selection is made. It is also the index
     * applied when the spinner is first set up, so subclasses set it before calling
     * setContentView.
     */
    protected int selectedPosition = -1;

    /*-------------------------------------------------------------------------
     *  Override super methods
     *-------------------------------------------------------------------------
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);

        // The spinner lives in the layout, so it can only be found after the content view is set.
        // Every setContentView call rebuilds it.
        initSpinner();
    }

    private void initSpinner() {
        spinner = (Spinner) findViewById(R.id.toolbar_spinner);
        if(spinner != null) {
            setupSpinner(getPageTitle());
        }
    }

    private void setupSpinner(String title) {
        ArrayList<String> listNames = getNavigationItems();

        ListViewHelper.setupToolbarSpinner(this, spinner, title, listNames);
        spinner.setSelection(selectedPosition);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips a report of the index already selected, for example the initial one.
                // onSpinnerItemSelected runs before the field is updated, so it still sees the old
                // index.
                if (position != selectedPosition) {
                    onSpinnerItemSelected(position);
                    selectedPosition = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    /*-------------------------------------------------------------------------
     *  Abstract Methods
     *-------------------------------------------------------------------------
     */
    protected abstract ArrayList<String> getNavigationItems();
    protected abstract void onSpinnerItemSelected(int position);
}
