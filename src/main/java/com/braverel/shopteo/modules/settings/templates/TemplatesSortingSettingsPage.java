/*
 * Single-choice dialog for the template sorting option. Titles come from a string array, and the
 * saved choice is stored as the decimal string of its index. Picking an item saves it with commit,
 * dismisses the dialog and notifies the change listener.
 */
package com.braverel.shopteo.modules.settings.templates;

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

public class TemplatesSortingSettingsPage extends SingleChoiceDialog {

    private String selectedValue;
    private SharedPreferences prefs;
    private ItemCallback changeListener;

    @Override
    protected List getItems() {
        return loadTitles();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        selectedValue = prefs.getString(AppSettings.templatesSortingKey,
                AppSettings.templatesSortingValue);

        // The saved string must parse as an integer or parseInt throws; for example "2" preselects
        // the third title.
        selectedIndex = Integer.parseInt(selectedValue);
    }

    public void setChangeListener(ItemCallback changeListener) {
        this.changeListener = changeListener;
    }

    protected ArrayList<String> loadTitles() {
        return new ArrayList<>(Arrays.asList(getResources()
                .getStringArray(R.array.pref_titles_templates_sorting)));
    }

    @Override
    protected String getTitle() {
        return getString(R.string.pref_title_templates_sorting);
    }

    @Override
    protected void onPositiveClick() {

        selectedValue = Integer.toString(selectedIndex);

        // commit writes synchronously, so the value is stored before the dialog closes.
        prefs.edit().putString(AppSettings.templatesSortingKey, selectedValue).commit();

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

        prefs.edit().putString(AppSettings.templatesSortingKey, selectedValue).commit();

        dismiss();
        // setChangeListener must be called before any selection, since the listener is invoked
        // unconditionally, with null as its item, after dismiss.
        changeListener.onItem(null);
    }
}
