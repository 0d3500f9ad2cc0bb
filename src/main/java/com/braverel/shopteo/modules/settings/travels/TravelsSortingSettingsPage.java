/*
 * Single-choice dialog for the travel sorting option that works like the template one. Titles come
 * from a string array and the choice is saved as its index in decimal under travelsSortingKey. The
 * listener is then told and the dialog dismissed.
 */
package com.braverel.shopteo.modules.settings.travels;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.callbacks.ItemCallback;
import com.braverel.shopteo.definitions.dialogs.SingleChoiceDialog;
import com.braverel.shopteo.modules.settings.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TravelsSortingSettingsPage extends SingleChoiceDialog {

    private ItemCallback changeListener;
    private SharedPreferences prefs;
    private String selectedValue;

    @Override
    protected List getItems() {
        return loadTitles();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        selectedValue = prefs.getString(AppSettings.travelsSortingKey,
                AppSettings.travelsSortingValue);

        // The stored value must be a decimal integer string, or parseInt throws
        // NumberFormatException; "0" selects the first title.
        selectedIndex = Integer.parseInt(selectedValue);
    }

    public void setChangeListener(ItemCallback changeListener) {
        this.changeListener = changeListener;
    }

    protected ArrayList<String> loadTitles() {
        return new ArrayList<>(Arrays.asList(getResources()
                .getStringArray(R.array.pref_titles_travels_sorting)));
    }

    @Override
    protected String getTitle() {
        return getString(R.string.pref_title_travels_sorting);
    }

    @Override
    protected void onPositiveClick() {

        selectedValue = Integer.toString(selectedIndex);

        // commit is synchronous, so the new index is saved before dismiss runs.
        prefs.edit().putString(AppSettings.travelsSortingKey, selectedValue).commit();

        dismiss();
    }

    @Override
    protected String getPositiveText() {
        return null;
    }

    @Override
    protected String getNegativeText() {
        return null;
    }

    @Override
    protected void onSelectionChanged() {

        selectedValue = Integer.toString(selectedIndex);

        prefs.edit().putString(AppSettings.travelsSortingKey, selectedValue).commit();

        // Here the listener is told before dismiss, the reverse of the templates dialog. It must
        // be set beforehand, since it is called unconditionally with null.
        changeListener.onItem(null);

        dismiss();
    }
}
