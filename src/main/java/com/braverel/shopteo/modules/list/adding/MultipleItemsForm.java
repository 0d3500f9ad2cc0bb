/*
 * Wraps the views of the multiple-items form: a name editor, its label, a category label and a
 * category selector built from the given names. The activity must already show a layout that holds
 * these view ids, because the constructor looks them up directly. Each text change recounts the
 * non-blank lines into itemCount and calls updateItemCount.
 */
package com.braverel.shopteo.modules.list.adding;

import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.braverel.shopteo.R;
import com.braverel.shopteo.controls.CategorySpinnerHelper;
import com.braverel.shopteo.utils.ListViewHelper;
import com.braverel.shopteo.utils.MiscUtils;

import java.util.List;

public class MultipleItemsForm {

    private List<String> names;

    private CategorySpinnerHelper categoryPicker;

    private TextView nameLabel;
    private EditText nameEditor;
    private TextView categoryLabel;

    boolean isTemplate;

    /**
     * Package-visible count that stays 0 until the first text change.
     */
    int itemCount = 0;

    public MultipleItemsForm(AppCompatActivity activity, List<String> names, boolean isTemplate) {
        this.isTemplate = isTemplate;
        this.names = names;

        nameLabel = (TextView)activity.findViewById(R.id.list_add_multiple_names_label);
        categoryLabel = (TextView)activity.findViewById(R.id.item_edit_category_label);

        nameEditor = (EditText)activity.findViewById(R.id.list_add_multiple_names_editor);
        // The names list is passed to the helper as given; selectCategory and getCategory both
        // work through the helper that comes back.
        categoryPicker = ListViewHelper.createSelectionAdapter(activity, names);

        nameLabel.setText(R.string.list_add_multiple_items_name_label);
        categoryLabel.setText(R.string.list_add_multiple_items_category_label);

        nameEditor.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Recomputed from the full text on every change rather than adjusted by the edited
                // range.
                itemCount = MiscUtils.countNonBlankLines(s.toString());
                updateItemCount();
            }
        });
    }

    private void updateItemCount() {}

    public void selectCategory(String categoryName) {
        categoryPicker.selectCategory(categoryName);
    }

    public String getNameText() {
        // Returned untrimmed, line breaks included.
        return nameEditor.getText().toString();
    }

    public String getCategory() {
        return categoryPicker.getSelectedCategory();
    }
}
