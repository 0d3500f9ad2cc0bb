/*
 * Form page for adding or editing one shopping item. readIntent takes the prefilled name and
 * template flag before the base onCreate, and setupNameViews builds the form with category names and
 * unit suggestions from the cache. createInitialItem picks the starting item from the intent by
 * request code, buildItem turns the form back into a ShoppingItem, and onItemSaved returns it in a
 * result intent aimed at the calling activity. The copy and move menu items send the item on
 * through ListActionHelper.
 */
package com.braverel.shopteo.modules.item;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.braverel.shopteo.Navigator;
import com.braverel.shopteo.R;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.definitions.callbacks.Starter;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;
import com.braverel.shopteo.definitions.classes.BaseEditItemPage;
import com.braverel.shopteo.definitions.exceptions.InvalidItemException;
import com.braverel.shopteo.modules.ListActions;
import com.braverel.shopteo.modules.list.ListActionHelper;
import com.braverel.shopteo.modules.list.ListItemValidator;
import com.braverel.shopteo.modules.list.classes.BaseItemList;
import com.braverel.shopteo.modules.list.classes.ItemFilter;
import com.braverel.shopteo.sync.ItemPicker;
import com.braverel.shopteo.utils.BackgroundTaskRunner;
import com.braverel.shopteo.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemEditPage extends BaseEditItemPage
        implements Starter {

    private ItemEditView formHelper = null;
    private ArrayList<String> suggestions;
    private List<String> locations;
    private String itemName;
    private BaseItemList listObject;
    private boolean isTemplate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        readIntent(savedInstanceState);
        super.onCreate(savedInstanceState);
        // formHelper is created in setupNameViews, which must have run by now whenever a name is
        // passed in.
        if (itemName != null) formHelper.setName(itemName);
        listObject = (BaseItemList)Navigator.getInstance().takePendingItem();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The copy/move menu is shown only when isEditMode returns true; otherwise the
        // base menu is used.
        if (isEditMode()) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.bag_edit_item_page_menu, menu);
        } else {
            super.onCreateOptionsMenu(menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_page_menu_copy_to:
                launchCopyMove(ListActions.MoveCopyMode.SINGLE_COPY);
                break;
            case R.id.item_page_menu_move_to:
                launchCopyMove(ListActions.MoveCopyMode.SINGLE_MOVE);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
     *  PROTECTED METHODS
     */

    private void readIntent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        itemName = intent.getStringExtra("itemName");
        // The default is the field's current value, which is false on first creation.
        isTemplate = intent.getBooleanExtra("isTemplate", isTemplate);
    }

    @Override
    protected void setupNameViews() {
        // The same list object goes to the form, so onCategoryPicked can refill it in place later.
        locations = CollectionUtils.namesOf(CategoryCache.getInstance().getRootCategoriesByOrder());
        suggestions = CategoryCache.getInstance().getUnitNames();
        formHelper = new ItemEditView(this, locations, suggestions, isTemplate);
        super.setupNameViews();
    }

    @Override
    protected void setupForm() {
        loadItemForEdit();
        // The name field gets focus only when isEditMode returns false.
        if (! isEditMode())
            nameEditor.requestFocus();
    }

    @Override
    protected int getDefaultItemId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_edit_page;
    }

    @Override
    protected void onFormReady() {
        // The base item must be a ShoppingItem; its subtitle is the category name shown in the
        // form.
        ShoppingItem shoppingItem = (ShoppingItem)item;
        formHelper.setCategory(shoppingItem.getSubtitle());
    }

    @Override
    protected void loadItemForEdit() {
        formHelper.setItem((ShoppingItem) item);
    }

    @Override
    protected EditableItem createInitialItem() {
        Intent intent = getIntent();
        ShoppingItem shoppingItem = null;

        // 1002 loads the item being edited, 1001 starts a new item for a list; any other code
        // returns null.
        if (requestCode2 == 1002) {
            shoppingItem = ItemIntents.readItem(intent, ItemIntents.ItemFlow.ITEM_TO_EDIT);
        } else if (requestCode2 == 1001) {
            shoppingItem = ItemIntents.readItem(intent, ItemIntents.ItemFlow.ADDING_SINGLE_TO_LIST);
            // Falls back to ItemIntents.DEFAULT_CATEGORY_ID when the intent has no categoryId.
            int categoryId = intent.getIntExtra("categoryId", ItemIntents.DEFAULT_CATEGORY_ID);
            String category = shoppingItem.getSubtitle();
            // A subtitle already in the intent is kept; otherwise the category id's description is
            // used, and if the cache has no such category the subtitle stays null.
            if (category != null) {
                shoppingItem.setSubtitle(category);
            } else {
                final Category cat = CategoryCache.getInstance().findCategoryById(categoryId);
                if (cat != null)
                    shoppingItem.setSubtitle(cat.getDescription());
            }
        }

        return shoppingItem;
    }

    @Override
    protected ItemFilter createValidator() {
        return new ListItemValidator(listId);
    }

    @Override
    protected EditableItem buildItem() throws InvalidItemException {
        // Name and note are trimmed; category and unit are taken as they are.
        String shoppingItemName = formHelper.getName().trim();
        String category = formHelper.getCategory();
        String note = formHelper.getNote().trim();
        int count = formHelper.getCount();
        String unit = formHelper.getUnit();
        float price = formHelper.getPrice();

        ShoppingItem shoppingItem = new ShoppingItem(shoppingItemName, category);
        shoppingItem.setNote(note);
        shoppingItem.setCount(count);
        shoppingItem.setUnit(unit);
        shoppingItem.setPrice(price);

        return shoppingItem;
    }

    @Override
    protected void onItemSaved(EditableItem item) {
        ShoppingItem shoppingItem = (ShoppingItem)item;

        Class callingClass = null;
        // A calling class that cannot be loaded leaves callingClass null, and the default is used.
        try {
            ComponentName callingActivity = getCallingActivity();
            if (callingActivity != null)
                callingClass = Class.forName(callingActivity.getClassName());
        } catch (ClassNotFoundException e) { }

        // getCallingActivity is null when the page was not started for a result, so
        // BaseDrawerActivity becomes the target.
        Class backLink = callingClass == null
                ? BaseDrawerActivity.class  // defaultBackLink
                : callingClass;

        final int resultCode = getResultCode();

        Intent intent = new Intent(this, backLink);
        // The EDIT_TO_ITEM flow writes the item back into the result intent.
        ItemIntents.putItemExtras(intent, shoppingItem, ItemIntents.ItemFlow.EDIT_TO_ITEM);
        setResult(resultCode, intent);
    }

    /** Chooses a category (location) for the item. */
    @Override
    public void start() {
        ItemPicker.pickItem(this, new BackgroundTaskRunner.ResultListener() {
            @Override
            public void onResult(Object res) {
                // The picker's result is cast to Category, so it must deliver one.
                onCategoryPicked((Category) res);
            }
        });
    }

    public void onCategoryPicked(Category category) {
        // Refilled in position order, whereas setupNameViews used the by-order list.
        locations.clear();
        locations.addAll(CollectionUtils.namesOf(CategoryCache.getInstance().getRootCategoriesByOrder()));
        formHelper.setCategory(category.getDescription());
    }

    public void launchCopyMove(ListActions.MoveCopyMode mode) {
        // position comes from the base page and marks which item is copied or moved.
        ListActionHelper.showCopyMoveDialog(this, null, listObject, mode, isTemplate, position);
    }
}
