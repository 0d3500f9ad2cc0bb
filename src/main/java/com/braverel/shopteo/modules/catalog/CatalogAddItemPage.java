/*
 * Screen for adding or editing a catalog item, filling in the hooks of BaseEditItemPage.
 * setupNameViews builds a CatalogItemForm holding the root category names before the base setup
 * runs. createInitialItem picks the starting draft from the launching intent by request code, and
 * the form is then filled or given a category. buildItem reads the form back into a new
 * CatalogDraft, and onItemSaved returns that draft to the caller as the activity result. start
 * lets the user pick a category through ItemPicker, then refreshes the names and selects it.
 */
package com.braverel.shopteo.modules.catalog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.definitions.classes.BaseEditItemPage;
import com.braverel.shopteo.definitions.exceptions.InvalidItemException;
import com.braverel.shopteo.definitions.callbacks.Starter;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.modules.item.ItemIntents;
import com.braverel.shopteo.modules.list.classes.ItemFilter;
import com.braverel.shopteo.sync.ItemPicker;
import com.braverel.shopteo.utils.BackgroundTaskRunner;
import com.braverel.shopteo.utils.CollectionUtils;

import java.util.List;

public class CatalogAddItemPage extends BaseEditItemPage implements Starter {

    /**
     * Null until setupNameViews runs; the other form hooks depend on it being set.
     */
    private CatalogItemForm adapter = null;

    /**
     * onCategoryAdded clears and refills this same list object rather than assigning a new one, so
     * the reference passed to CatalogItemForm keeps its contents current.
     */
    private List<String> categoryNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Add mode uses the base class menu and edit mode uses its own menu resource; returning
        // true shows the menu in both cases.
        if (!isEditMode()) {
            super.onCreateOptionsMenu(menu);
        } else {
            getMenuInflater().inflate(R.menu.catalog_edit_item_page_menu, menu);
        }
        return true;
    }

    @Override
    protected void setupNameViews() {
        // The choices are the names of the root categories, in the order the cache returns them.
        categoryNames = CollectionUtils.namesOf(CategoryCache.getInstance().getRootCategoriesByOrder());
        adapter = new CatalogItemForm(this, categoryNames, requestCode);
        // The adapter is created before super.setupNameViews(), because loadItemForEdit and onFormReady
        // dereference it.
        super.setupNameViews();
    }

    @Override
    protected int getDefaultItemId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.catalog_add_item_page;
    }

    @Override
    protected void onFormReady() {
        // The draft's subtitle holds its category name, as set in createInitialItem, and that name
        // is selected in the form.
        CatalogDraft item = (CatalogDraft)this.item;
        String catName = item.getSubtitle();
        adapter.setCategory(catName);
    }

    @Override
    protected void loadItemForEdit() {
        CatalogDraft draft = (CatalogDraft)item;
        adapter.fillFrom(draft);
    }

    @Override
    protected EditableItem createInitialItem() {
        Intent data = getIntent();
        CatalogDraft res = null;
        // 4002: edit an existing item, 4001: add a new one
        if(requestCode == 4002) {
            res = ItemIntents.readCatalogItem(data, ItemIntents.ItemFlow.ITEM_TO_EDIT);
        } else if(requestCode == 4001) {
            // With no categoryId extra, ItemIntents.DEFAULT_CATEGORY_ID is used as the id. An unknown id
            // leaves the category name unset.
            int catId = data.getIntExtra("categoryId", ItemIntents.DEFAULT_CATEGORY_ID);
            res = ItemIntents.emptyCatalogItem();
            Category category = CategoryCache.getInstance().findCategoryById(catId);
            if(category != null) {
                res.setSubtitle(category.getName());
            }
            String itemName = data.getStringExtra("itemName");
            // An absent or empty itemName extra leaves the new draft with no name set.
            if(itemName != null && !itemName.isEmpty()) {
                res.setName(itemName);
            }
        }
        // Any request code other than 4001 or 4002 returns null.
        return res;
    }

    @Override
    protected ItemFilter createValidator() {
        // The shared source from CatalogController must be a CatalogItemValidator, or this cast
        // throws at runtime.
        return (CatalogItemValidator) CatalogController.getSharedSource();
    }

    @Override
    protected EditableItem buildItem() throws InvalidItemException {
        // The name and note are trimmed, while the category is taken as the form reports it.
        String name = adapter.getName().trim();
        String categoryName = adapter.getCategory();
        String note = adapter.getNote().trim();
        float price = adapter.getPrice();

        CatalogDraft res = new CatalogDraft(name, categoryName);
        res.setNote(note);
        res.setPrice(price);
        return res;
    }

    @Override
    protected void onItemSaved(EditableItem editableItem) {
        CatalogDraft item = (CatalogDraft)editableItem;
        // The result intent targets CatalogPage and carries the saved draft in the EDIT_TO_LIST
        // form, with the result code supplied by the base class.
        int resultCode = getResultCode();
        final Intent data = new Intent(this, CatalogPage.class);
        ItemIntents.putCatalogItemInfo(data, item, ItemIntents.ItemFlow.EDIT_TO_LIST);
        setResult(resultCode, data);
    }

    @Override
    public void start() {
        ItemPicker.pickItem(this, new BackgroundTaskRunner.ResultListener() {
            @Override
            public void onResult(Object value) {
                // The picker passes back a plain Object, which is cast to the Category that was
                // picked.
                onCategoryAdded((Category)value);
            }
        });
    }

    /**
     * The list is refilled from the cache before the category is selected, so a newly added
     * category is among the choices when its name is set.
     */
    public void onCategoryAdded(Category category) {
        categoryNames.clear();
        List<Category> categories = CategoryCache.getInstance().getRootCategoriesByOrder();
        categoryNames.addAll(CollectionUtils.namesOf(categories));
        adapter.setCategory(category.getName());
    }
}
