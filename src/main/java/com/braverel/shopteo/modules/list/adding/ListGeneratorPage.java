/*
 * Screen where the user sets list-generation filters and sends them back to the activity that
 * opened it. Intent extras are read first, then the base page is created and a
 * ListGeneratorFilters object is built over it. Submitting copies the destination, length, amount
 * and laundry flags and the tag ids out of the filters into result extras, then closes the page
 * with result code 9002. Cancel or home only close the page.
 */
package com.braverel.shopteo.modules.list.adding;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;
import com.braverel.shopteo.modules.list.classes.BaseMultiAddPage;

import java.util.ArrayList;

public class ListGeneratorPage extends BaseMultiAddPage {

    private int listId;
    private boolean isTemplate;

    private ListGeneratorFilters filters = null;

    @Override
    protected int getLayoutId() {return R.layout.list_generator_page;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so listId and isTemplate are set before any base-class setup;
        // getIntent is already available at this point.
        readIntent(savedInstanceState);
        super.onCreate(savedInstanceState);

        // Created after super.onCreate so the layout from getLayoutId is in place; isTemplate is
        // passed on unchanged from the intent.
        filters = new ListGeneratorFilters(this, isTemplate);

        setupViews();
    }

    private void setupViews(){}

    @Override
    public void onSaveInstanceState(Bundle outState) {super.onSaveInstanceState(outState);}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_edit_menu, menu);
        return true;
    }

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
                submitFilters();
                break;

            default:
                break;
        }

        // Items handled above still go to the base handler, and its result is what this method
        // returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getDefaultItemId() {
        return 0;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.list_generator_page_title);
    }

    private void readIntent(Bundle savedInstanceState) {
        Intent intent = getIntent();

        // The field values serve as fallbacks, so a missing extra leaves 0 or false on first
        // creation.
        listId = intent.getIntExtra("listId", listId);
        isTemplate = intent.getBooleanExtra("isTemplate", isTemplate);
    }

    @Override
    protected void cancel() {
        finish();
    }

    private void submitFilters() {
        String destination = filters.getTitle();
        int length = filters.getDefaultOption();
        boolean amountSetting = filters.isAmountSet();
        boolean laundry = filters.isLaundrySet();
        ArrayList<Integer> tags = filters.getAllFilters();

        Intent intent = new Intent(this, BaseDrawerActivity.class);
        intent.putExtra("listGeneratorDestination", destination);
        intent.putExtra("listGeneratorLength", length);
        intent.putExtra("listGeneratorAmountSetting", amountSetting);
        intent.putExtra("listGeneratorLaundry", laundry);
        intent.putIntegerArrayListExtra("listGeneratorTags", tags);

        // Result code 9002 is returned with this intent, and finish follows at once so the page
        // closes after submitting.
        setResult(9002, intent);
        finish();
    }
}
