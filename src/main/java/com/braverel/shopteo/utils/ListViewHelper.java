/*
 * Wires adapters, listeners and empty-state views onto list screens. The three spinner setups
 * attach an adapter built from the given strings with its own item and dropdown layouts, plus a
 * selection listener that ignores events. The list helpers find R.id.list_view and
 * R.id.list_view_empty and link them, so the ListView shows the empty view while its adapter has
 * no items; the empty view's second child must be the TextView holding the hint. The last two
 * methods only construct a CategorySpinnerHelper for an activity or for a dialog fragment's root
 * view.
 */
package com.braverel.shopteo.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.braverel.shopteo.R;
import com.braverel.shopteo.controls.CategorySpinnerHelper;
import com.braverel.shopteo.definitions.classes.ToolbarSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListViewHelper {

    /**
     * Registering a listener that does nothing replaces any listener the spinner had before.
     */
    public static void setupCategorySpinner(Context context, Spinner spinner, List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.category_spinner_item, items);
        adapter.setDropDownViewResource(R.layout.category_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // intentionally left blank
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // intentionally left blank
            }
        });
    }

    /**
     * Same pattern as setupCategorySpinner, using the unit item and dropdown layouts.
     */
    public static void setupUnitSpinner(Context context, Spinner spinner, ArrayList<String> items) {
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, R.layout.unit_spinner_item, items);
        spinnerAdapter.setDropDownViewResource(R.layout.unit_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // intentionally left blank
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // intentionally left blank
            }
        });
    }

    public static void setupToolbarSpinner(Activity activity, Spinner spinner, String selected, ArrayList<String> items) {
        ToolbarSpinnerAdapter spinnerAdapter = new ToolbarSpinnerAdapter(
                activity, R.layout.toolbar_spinner, selected, items);
        spinnerAdapter.addAll(items);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // intentionally left blank
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // intentionally left blank
            }
        });
    }

    /**
     * The empty view is looked up even when no list is found; a null ListView is returned as is,
     * so callers must check it.
     */
    public static ListView findListView(View fragmentView) {

        ListView listView = (ListView) fragmentView.findViewById(R.id.list_view);
        ViewGroup emptyView = findEmptyView(fragmentView);
        if (listView != null) {
            listView.setEmptyView(emptyView);
        }
        return listView;
    }

    /**
     * Like findListView but for an activity, and it also sets the hint text through
     * setupEmptyView, which needs list_view_empty to exist even if list_view does not.
     */
    public static ListView findListViewWithEmpty(Activity activity, boolean editable) {

        ListView listView = (ListView) activity.findViewById(R.id.list_view);
        ViewGroup emptyView = setupEmptyView(activity, editable);
        if (listView != null) {
            listView.setEmptyView(emptyView);
        }
        return listView;
    }

    public static ViewGroup setupEmptyView(Activity activity, boolean editable) {

        ViewGroup emptyView = (ViewGroup)activity.findViewById(R.id.list_view_empty);
        // Index 1 must be the hint TextView; a layout with a different child there fails with
        // ClassCastException.
        TextView emptyTextView = (TextView) emptyView.getChildAt(1);
        if (editable) {
            // highlightMatch makes the first "+" in the hint bold, matched without regard to case.
            emptyTextView.setText(ViewUtils.highlightMatch("+",
                                activity.getString(R.string.list_view_empty_info_editable_text)));
        } else {
            emptyTextView.setText(R.string.list_view_empty_info_text);
        }
        return emptyView;

    }

    public static ViewGroup findEmptyView(View fragmentView) {
        return (ViewGroup) fragmentView.findViewById(R.id.list_view_empty);
    }

    /**
     * Sets a caller-supplied hint with its first "+" in bold and returns the container so it can
     * be passed to setEmptyView.
     */
    public static ViewGroup setEmptyViewText(Activity activity, String emptyViewText) {
        ViewGroup emptyView = (ViewGroup)activity.findViewById(R.id.list_view_empty);
        TextView emptyTextView = (TextView) emptyView.getChildAt(1);
        emptyTextView.setText(ViewUtils.highlightMatch("+", emptyViewText));
        return emptyView;
    }

    public static CategorySpinnerHelper createSelectionAdapter(AppCompatActivity activity, List<String> categories) {
        return new CategorySpinnerHelper(activity, categories);
    }

    public static CategorySpinnerHelper createSelectionAdapterForView(View root, DialogFragment fragment, List<String> categories) {
        return new CategorySpinnerHelper(root, fragment, categories);
    }
}
