/*
 * Wraps the widgets of the item edit page so callers can read and write a shopping item's fields
 * without touching views. The constructor looks up the labels and editors on the activity,
 * attaches the editors' limits and pickers, and fills in the label texts. After that, setItem
 * pushes a ShoppingItem into the editors field by field, and the get methods read back what the
 * user entered. getPrice is the one getter declared to throw, when the price text cannot be
 * parsed.
 */
package com.braverel.shopteo.modules.item;

import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.R;
import com.braverel.shopteo.controls.CategorySpinnerHelper;
import com.braverel.shopteo.controls.UnitSpinnerHelper;
import com.braverel.shopteo.definitions.exceptions.InvalidItemException;
import com.braverel.shopteo.modules.ListActions.ActionMessages;
import com.braverel.shopteo.utils.ListViewHelper;
import com.braverel.shopteo.utils.TextFormatter;
import com.braverel.shopteo.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"deprecation"})
public class ItemEditView {
    private TextView nameLabel;
    private TextView categoryLabel;
    private TextView noteLabel;
    private TextView amountLabel;
    private TextView priceLabel;
    private TextView priceUnitLabel;

    private EditText nameEditor;
    private CategorySpinnerHelper categoryPicker;
    private EditText noteEditor;
    private CountSelector countSelector;
    private EditText priceEditor;
    private UnitSpinnerHelper unitPicker;

    private List<String> categoryNames;

    boolean addingMode;

    // The activity must already show a layout that holds every id used here, since findViewById
    // returns null otherwise and the setText calls at the end would fail. unitNames is handed to
    // the unit picker that setUnit and getUnit use later.
    public ItemEditView(AppCompatActivity activity, List<String> categoryNames, ArrayList<String> unitNames, boolean addingMode) {
        this.addingMode = addingMode;
        this.categoryNames = categoryNames;

        // labels
        nameLabel = activity.findViewById(R.id.common_edit_page__name_label);
        categoryLabel = activity.findViewById(R.id.item_edit_category_label);
        noteLabel = activity.findViewById(R.id.item_edit_note_label);
        amountLabel = activity.findViewById(R.id.item_edit_amount_label);
        priceLabel = activity.findViewById(R.id.item_edit_price_label);
        priceUnitLabel = activity.findViewById(R.id.item_edit_price_unit_label);

        // editable items
        nameEditor = activity.findViewById(R.id.common_edit_page__name_editor);
        ViewUtils.limitToName(nameEditor);

        // The category picker is built from categoryNames, the list the edit page refills in place.
        categoryPicker = ListViewHelper.createSelectionAdapter(activity, categoryNames);

        noteEditor = activity.findViewById(R.id.item_edit_note_editor);
        ViewUtils.limitToNote(noteEditor);

        countSelector = new CountSelector(activity.findViewById(R.id.item_count_selector));

        priceEditor = activity.findViewById(R.id.item_edit_price_editor);
        ViewUtils.clearInputFilters(priceEditor);

        unitPicker = new UnitSpinnerHelper(activity, unitNames);

        // text
        nameLabel.setText(R.string.item_edit_page_name_label);
        categoryLabel.setText(R.string.item_edit_page_category_label);
        noteLabel.setText(R.string.item_edit_page_note_label);
        amountLabel.setText(R.string.item_edit_page_amount_label);
        priceLabel.setText(R.string.item_edit_page_price_label);
        priceUnitLabel.setText(FeatureFlags.currencySymbol);
    }

    // set values
    public void setName(String text) {
        // Null and empty text both clear the field. Otherwise a zero-length selection at the
        // text's length puts the cursor after the existing name, so typing continues from the end.
        if (text == null || text.isEmpty())
            nameEditor.setText(null);
        else {
            nameEditor.setText(text);
            nameEditor.setSelection(nameEditor.getText().length(), nameEditor.getText().length());
        }
    }

    public void setCategory(String text) {
        categoryPicker.selectCategory(text);
    }

    public void setNote(String text) {
        noteEditor.setText(text);
    }

    public void setCount(int value) {
        countSelector.setValue(value);
    }

    public void setUnit(String value){unitPicker.selectItem(value);}

    public void setPrice(float value) {

        // A price of zero or less, such as the 0 a new ShoppingItem starts with, leaves the field
        // empty instead of showing a number. A positive price is formatted by TextFormatter, and
        // getPrice reads that text back with Float.parseFloat.
        if (value > 0) {
            String text = TextFormatter.formatTwoDecimals(value);
            priceEditor.setText(text);
        } else
            priceEditor.setText(null);
    }

    // get values
    public String getName() {
        return nameEditor.getText().toString();
    }

    public String getCategory() {
        return categoryPicker.getSelectedCategory();
    }

    public String getNote() {
        return noteEditor.getText().toString();
    }

    public int getCount() {
        return countSelector.getValue();
    }

    public String getUnit(){return unitPicker.getSelectedItem();}

    // An empty field reads as 0, matching how setPrice shows a price of zero or less. Text that
    // Float.parseFloat rejects becomes an InvalidItemException carrying the price-format message.
    public float getPrice() throws InvalidItemException {

        float result = 0;
        if (!priceEditor.getText().toString().isEmpty()) {
            try {
                // Negative text such as "-3" parses and is returned as it is; only text that
                // Float.parseFloat rejects is refused here.
                result = Float.parseFloat(priceEditor.getText().toString());
            } catch (NumberFormatException ex) {
                throw new InvalidItemException(ActionMessages.incorrectPriceFormatInfo);
            }
        }
        return result;
    }

    // set aggregated value
    public void setItem(ShoppingItem item) {
        // The category comes from the item's subtitle, the same field ItemIntents sends under the
        // itemCategory key. Each setter handles its own empty case, so a fresh item gives an empty
        // name and price field, and getCount hands over a count of at least one.
        setName(item.getName());
        setNote(item.getNote());
        setCategory(item.getSubtitle());
        setCount(item.getCount());
        setUnit(item.getUnit());
        setPrice(item.getPrice());
    }

}
