/*
 * Binds the labels and editors of a CatalogAddItemPage layout and converts between their text and
 * a CatalogDraft's name, category, note and price. The constructor looks up every view and sets
 * the label texts, so it must run after the page's content view is set. fillFrom loads a draft
 * into the fields, and the getters read the edited values back, with getPrice rejecting text it
 * cannot parse.
 */
package com.braverel.shopteo.modules.catalog;

import android.widget.EditText;
import android.widget.TextView;

import com.braverel.shopteo.FeatureFlags;
import com.braverel.shopteo.R;
import com.braverel.shopteo.controls.CategorySpinnerHelper;
import com.braverel.shopteo.definitions.exceptions.InvalidItemException;
import com.braverel.shopteo.modules.ListActions;
import com.braverel.shopteo.utils.ListViewHelper;
import com.braverel.shopteo.utils.TextFormatter;
import com.braverel.shopteo.utils.ViewUtils;

import java.util.List;

public class CatalogItemForm {
    private List<String> categories;
    private EditText nameEditor;
    private CategorySpinnerHelper categoryPicker;
    private EditText noteEditor;
    private EditText priceEditor;
    private TextView nameLabel;
    private TextView categoryLabel;
    private TextView noteLabel;
    private TextView priceLabel;
    private TextView priceUnitLabel;
    private CatalogAddItemPage page = null;

    public CatalogItemForm(CatalogAddItemPage page, List<String> categories, int menuResource) {
        this.page = page;
        this.categories = categories;

        this.nameLabel = (TextView) page.findViewById(R.id.common_edit_page__name_label);
        this.categoryLabel = (TextView) page.findViewById(R.id.item_edit_category_label);
        this.noteLabel = (TextView) page.findViewById(R.id.item_edit_note_label);
        this.priceLabel = (TextView) page.findViewById(R.id.item_edit_price_label);
        this.priceUnitLabel = (TextView) page.findViewById(R.id.item_edit_price_unit_label);

        this.nameEditor = (EditText) page.findViewById(R.id.common_edit_page__name_editor);
        ViewUtils.limitToName(nameEditor);

        // Built from the given category list; setCategory and getCategory both go through this
        // picker.
        this.categoryPicker = ListViewHelper.createSelectionAdapter(page, categories);

        this.noteEditor = (EditText) page.findViewById(R.id.item_edit_note_editor);
        ViewUtils.limitToNote(noteEditor);

        this.priceEditor = (EditText) page.findViewById(R.id.item_edit_price_editor);

        nameLabel.setText(R.string.item_edit_page_name_label);
        categoryLabel.setText(R.string.item_edit_page_category_label);
        noteLabel.setText(R.string.item_edit_page_note_label);
        priceLabel.setText(R.string.item_edit_page_price_label);
        // The unit label shows the currency symbol from FeatureFlags instead of a string resource.
        priceUnitLabel.setText(FeatureFlags.currencySymbol);
    }

    public void setName(String name) {
        // An empty name clears the field; a non-empty name puts the cursor at its end, so "Milk"
        // gives a selection from 4 to 4. name must not be null.
        if(name.isEmpty()) {
            nameEditor.setText(null);
        } else {
            nameEditor.setText(name);
            nameEditor.setSelection(nameEditor.getText().length(), nameEditor.getText().length());
        }
    }

    public void setCategory(String category) {
        categoryPicker.selectCategory(category);
    }

    public void setNote(String note) {
        noteEditor.setText(note);
    }

    public void setPrice(float price) {
        // Zero or negative prices show as an empty field; positive prices are formatted by
        // TextFormatter.formatTwoDecimals.
        if(price > 0) {
            String priceSt = TextFormatter.formatTwoDecimals(price);
            priceEditor.setText(priceSt);
        } else {
            priceEditor.setText(null);
        }
    }

    public String getName() {
        return nameEditor.getText().toString();
    }
    public String getCategory() {
        return categoryPicker.getSelectedCategory();
    }
    public String getNote() {
        return noteEditor.getText().toString();
    }

    /**
     * Empty text yields 0, which matches setPrice showing 0 as empty. Text such as "2.5" parses to
     * 2.5, while text Float.parseFloat rejects, such as "2,5", throws InvalidItemException with
     * the price-format message.
     */
    public float getPrice() throws InvalidItemException {
        float price = 0;
        if(!priceEditor.getText().toString().isEmpty()) {
            try {
                price = Float.parseFloat(priceEditor.getText().toString());
            } catch (NumberFormatException e) {
                String errorMessage = ListActions.ActionMessages.incorrectPriceFormatInfo;
                throw new InvalidItemException(errorMessage);
            }
        }

        return price;
    }

    public void fillFrom(CatalogDraft item) {
        this.setName(item.getName());
        this.setNote(item.getNote());
        // The draft's subtitle holds the category.
        this.setCategory(item.getSubtitle());
        this.setPrice(item.getPrice());
    }
}
