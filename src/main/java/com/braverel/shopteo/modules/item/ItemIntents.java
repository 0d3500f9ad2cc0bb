/*
 * Carries item data between screens as Intent extras, with the ItemFlow value choosing which
 * string keys are written or read. Edit and adding flows send the category as a name under
 * itemCategory. LIST_TO_ITEM sends ids under itemId and itemCategoryId, and the reader then
 * resolves the category name through CategoryCache. A sender and its receiver must pass the same
 * flow so the keys match; for a flow missing from a switch nothing is written, and the flow-taking
 * read methods return null or an empty result. The to* methods convert between ListEntity,
 * CatalogItem, ShoppingItem and CatalogDraft.
 */
package com.braverel.shopteo.modules.item;

import android.content.Intent;

import com.braverel.shopteo.common.CategoryIcons;
import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.modules.catalog.CatalogDraft;
import com.braverel.shopteo.modules.catalog.CatalogItem;
import com.braverel.shopteo.modules.list.ListEntity;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings({"ConstantConditions", "WeakerAccess"})
public class ItemIntents {

    // Each constant names a move from one screen to another. Every put and read method below acts
    // only on the constants listed in its switch and ignores the rest.
    public enum ItemFlow {
        LIST_TO_ITEM, LIST_TO_ADDING_SINGLE, LIST_TO_ADDING_MULTIPLE,
        ITEM_TO_EDIT, EDIT_TO_ITEM, EDIT_TO_LIST,
        ADDING_SINGLE_TO_LIST, ADDING_MULTIPLE_TO_LIST,
        ADDING_FROM_TEMPLATE_TO_LIST, ADDING_FROM_CATALOG_TO_LIST, ADDING_FROM_GENERATOR_TO_LIST
    }

    public static final int DEFAULT_CATEGORY_ID = CategoryIcons.NO_CATEGORY_ID;


    //////////////////////////////// Shopping Item

    // put/get mechanism for Shopping Item
    public static void putItemExtras(Intent intent, ShoppingItem item, ItemFlow flow) {

        // All six listed flows write the same name-based keys, including the category name taken
        // from getSubtitle, and readItemExtras reads these keys back.
        switch (flow) {

            case ITEM_TO_EDIT:
            case EDIT_TO_ITEM:
            case ADDING_SINGLE_TO_LIST:
            case ADDING_MULTIPLE_TO_LIST:
            case LIST_TO_ADDING_SINGLE:
            case EDIT_TO_LIST:
                intent.putExtra("itemName", item.getName());
                intent.putExtra("itemCategory", item.getSubtitle());
                intent.putExtra("itemNote", item.getNote());
                intent.putExtra("itemAmount", item.getCount());
                intent.putExtra("itemAmountUnit", item.getUnit());
                intent.putExtra("itemPrice", item.getPrice());
                break;
        }
    }

    public static void putListItemExtras(Intent intent, ListEntity entity, ItemFlow flow) {

        switch (flow) {

            // The entity is first turned into a ShoppingItem, which looks up its category name, so
            // the editor receives the same name-based keys that putItemExtras writes.
            case ITEM_TO_EDIT:
                ShoppingItem item = toItem(entity);
                putItemExtras(intent, item, flow);
                break;

            case LIST_TO_ITEM:
                // This flow keeps ids instead of names: entity.getId() goes under itemCategoryId,
                // getCategory() under itemNote and getLabelId() under itemAmount. readListItem
                // reads the same keys back and passes them to the ListEntity constructor in this
                // order.
                intent.putExtra("itemId", entity.getDescriptionId());
                intent.putExtra("itemName", entity.getDescription());
                intent.putExtra("itemCategoryId", entity.getId());
                intent.putExtra("itemNote", entity.getCategory());
                intent.putExtra("itemAmount", entity.getLabelId());
                intent.putExtra("itemAmountUnit", entity.getLabel());
                intent.putExtra("itemPrice", entity.getPrice());
                break;
        }
    }

    public static void putCatalogItemExtras(Intent intent, CatalogItem item, ItemFlow flow) {

        switch (flow) {

            // Converts to a CatalogDraft with a resolved category name and delegates to
            // putCatalogItemInfo, which handles ITEM_TO_EDIT.
            case ITEM_TO_EDIT:
                CatalogDraft catalogItem = toCatalogItem(item);
                putCatalogItemInfo(intent, catalogItem, flow);
                break;

            // No amount or unit extras are written here; readCatalogItemRaw reads these same five
            // keys.
            case LIST_TO_ITEM:
                intent.putExtra("itemId", item.getDescriptionId());
                intent.putExtra("itemName", item.getDescription());
                intent.putExtra("itemCategoryId", item.getId());
                intent.putExtra("itemNote", item.getNote());
                intent.putExtra("itemPrice", item.getPrice());
                break;
        }
    }

    public static void putSelectionExtras(Intent intent, ArrayList<Integer> selection, ItemFlow flow) {

        // Templates and catalog items use separate keys, so readSelection must be called with the
        // sender's flow.
        switch (flow) {

            case ADDING_FROM_TEMPLATE_TO_LIST:
                intent.putIntegerArrayListExtra("selectedTemplates", selection);
                break;

            case ADDING_FROM_CATALOG_TO_LIST:
                intent.putIntegerArrayListExtra("selectedItems", selection);
                break;
        }
    }

    public static void putCatalogSelectionExtras(Intent intent, ArrayList<Integer> selection, ArrayList<Integer> selectionCounts, ItemFlow flow) {

        switch (flow) {

            // Ids and counts travel as two parallel lists. readSelectionCounts pairs them by
            // index, so selectionCounts must hold one count for each id, in the same order.
            case ADDING_FROM_CATALOG_TO_LIST:
                intent.putIntegerArrayListExtra("selectedItems", selection);
                intent.putIntegerArrayListExtra("selectedItemsCount", selectionCounts);
                break;
        }
    }

    // get

    public static ListEntity readListItem(Intent intent) {

        // A missing int or price extra becomes 0 and a missing string becomes null, whereas
        // readItemExtras defaults the amount to 1.
        int id = intent.getIntExtra("itemId", 0);
        String name = intent.getStringExtra("itemName");
        int categoryId = intent.getIntExtra("itemCategoryId", 0);
        String note = intent.getStringExtra("itemNote");
        int count = intent.getIntExtra("itemAmount", 0);
        String unit = intent.getStringExtra("itemAmountUnit");
        float price = intent.getFloatExtra("itemPrice", 0);

        return new ListEntity(id, name, categoryId, note, count, unit, price, false);
    }

    private static ShoppingItem readItemExtras(Intent intent) {

        String name = intent.getStringExtra("itemName");
        String category = intent.getStringExtra("itemCategory");
        String note = intent.getStringExtra("itemNote");
        int count = intent.getIntExtra("itemAmount", 1);
        String unit = intent.getStringExtra("itemAmountUnit");
        float price = intent.getFloatExtra("itemPrice", 0);

        // The constructor sets defaults and each setter then overwrites them with what the intent
        // held, so a missing unit extra leaves the unit null rather than at the default.
        ShoppingItem result = new ShoppingItem(name, category);
        result.setNote(note);
        result.setCount(count);
        result.setUnit(unit);
        result.setPrice(price);

        return result;
    }

    public static ShoppingItem readItem(Intent intent, ItemFlow flow) {

        ShoppingItem result = null;
        switch (flow) {

            // LIST_TO_ITEM carries ids, so the entity is rebuilt first and toItem resolves the
            // category name from its id. The other listed flows carry names and are read directly,
            // and any unlisted flow returns null.
            case LIST_TO_ITEM:
                result = toItem(readListItem(intent));
                break;

            case ITEM_TO_EDIT:
            case EDIT_TO_ITEM:
            case ADDING_SINGLE_TO_LIST:
            case ADDING_MULTIPLE_TO_LIST:
            case EDIT_TO_LIST:
                result = readItemExtras(intent);
                break;
        }

        return result;
    }

    // conversion
    public static ShoppingItem toItem(ListEntity entity) {

        String name = entity.getDescription();

        CategoryCache categoryCache = CategoryCache.getInstance();
        // The lookup result is dereferenced at once, so entity.getId() must be an id the cache
        // knows.
        String category = categoryCache.findCategoryById(entity.getId()).getName();

        String note = entity.getCategory();
        int count = entity.getLabelId();
        String unit = entity.getLabel();
        float price = entity.getPrice();

        ShoppingItem result = new ShoppingItem(name, category);
        result.setNote(note);
        result.setCount(count);
        result.setUnit(unit);
        result.setPrice(price);

        return result;
    }


    //////////////////////////////// Created Template

    // get

    public static CatalogDraft emptyCatalogItem() {
        String name = "", category = "";
        return new CatalogDraft(name, category);
    }

    // get

    public static ArrayList<Integer> readSelection(Intent intent, ItemFlow flow) {

        // Flows other than the two below return this empty list. For those two,
        // getIntegerArrayListExtra returns null when the key is absent, so the result can be null.
        ArrayList<Integer> result = new ArrayList<>();

        switch (flow) {

            case ADDING_FROM_TEMPLATE_TO_LIST:
                result = intent.getIntegerArrayListExtra("selectedTemplates");
                break;

            case ADDING_FROM_CATALOG_TO_LIST:
                result = intent.getIntegerArrayListExtra("selectedItems");
                break;
        }

        return result;
    }

    public static HashMap<Integer, Integer> readSelectionCounts(Intent intent, ItemFlow flow) {

        HashMap<Integer, Integer> result = new HashMap<>();

        switch (flow) {

            case ADDING_FROM_CATALOG_TO_LIST:
                ArrayList<Integer> ids = intent.getIntegerArrayListExtra("selectedItems");
                ArrayList<Integer> counts = intent.getIntegerArrayListExtra("selectedItemsCount");

                // Example: ids [4, 9] with counts [2, 1] give {4=2, 9=1}. A repeated id keeps the
                // count of its last occurrence, and a counts list shorter than ids makes
                // counts.get throw.
                for (int i = 0; i < ids.size(); i++) {
                    int id = ids.get(i);
                    int count = counts.get(i);
                    result.put(id, count);
                }
                break;
        }

        return result;
    }

    // auto count for suggested items
    public static int computeSuggestedAmount(Product product, int requestedAmount, boolean isLowestAmount) {

        // Stays 1 when the product's amount factor is not positive or when requestedAmount is 1 or
        // less.
        int result = 1;

        if (product.getAmountFactor() > 0) {

            int upperBound = product.getAmountFactor();

            // The factor is divided by 7 in float arithmetic, and the product with requestedAmount
            // is truncated. Factor 14 with requestedAmount 3 gives 2.0 × 3 = 6. Factor 3 with
            // requestedAmount 2 gives about 0.857, which truncates to 0, so the result stays 1.
            float amountFactorMinorUnit = 1.0f * product.getAmountFactor() / 7.0f;
            int suggestedExtendedAmount = (int) (requestedAmount * amountFactorMinorUnit);

            // keep at least one
            if (requestedAmount > 1) {
                result = suggestedExtendedAmount >= 1 ? suggestedExtendedAmount : result;
            }

            // The factor also caps the result, but only when isLowestAmount is set. Factor 7 with
            // requestedAmount 10 gives 10, which is cut to 7; without the flag, 10 is returned.
            if (result > upperBound && isLowestAmount)
                result = upperBound;
        }

        return result;
    }

    public static CatalogDraft readCatalogItem(Intent intent, ItemFlow flow) {

        CatalogDraft result = null;

        switch (flow) {

            // Split as in readItem: LIST_TO_ITEM rebuilds a CatalogItem from the id keys and
            // resolves its category name. The listed edit and adding flows read names directly,
            // and any other flow gives null.
            case LIST_TO_ITEM:
                CatalogItem item = readCatalogItemRaw(intent);
                result = toCatalogItem(item);
                break;

            case ITEM_TO_EDIT:
            case EDIT_TO_ITEM:
            case EDIT_TO_LIST:
            case ADDING_SINGLE_TO_LIST:
                result = readCatalogItemExtras(intent);
                break;
        }

        return result;
    }

    // conversion
    public static CatalogDraft toCatalogItem(CatalogItem item) {

        String name = item.getDescription();

        CategoryCache cache = CategoryCache.getInstance();
        // The lookup uses item.getId() and dereferences the result, so the id must be known to
        // CategoryCache.
        String category = cache.findCategoryById(item.getId()).getName();

        String note = item.getNote();
        float price = item.getPrice();

        CatalogDraft result = new CatalogDraft(name, category);
        result.setNote(note);
        result.setPrice(price);

        return result;
    }

    public static CatalogDraft toCatalogItem(ShoppingItem item) {

        // Count and unit are dropped; only name, category, note and price reach the draft.
        String name = item.getName();
        String category = item.getSubtitle();
        String note = item.getNote();
        float price = item.getPrice();

        CatalogDraft result = new CatalogDraft(name, category);
        result.setNote(note);
        result.setPrice(price);

        return result;
    }

    // auxiliary

    public static CatalogItem readCatalogItemRaw(Intent intent) {

        int id = intent.getIntExtra("itemId", 0);
        String name = intent.getStringExtra("itemName");
        int categoryId = intent.getIntExtra("itemCategoryId", 0);
        String note = intent.getStringExtra("itemNote");
        float price = intent.getFloatExtra("itemPrice", 0);

        // Only the five extras written for LIST_TO_ITEM are read, and the remaining constructor
        // arguments are fixed values.
        return new CatalogItem(id, name, categoryId, false, 1, note, price);
    }

    private static CatalogDraft readCatalogItemExtras(Intent intent) {

        String name = intent.getStringExtra("itemName");
        String category = intent.getStringExtra("itemCategory");
        String note = intent.getStringExtra("itemNote");
        float price = intent.getFloatExtra("itemPrice", 0);

        CatalogDraft result = new CatalogDraft(name, category);
        result.setNote(note);
        result.setPrice(price);

        return result;
    }

    public static ShoppingItem toItemFromCatalog(CatalogItem entity) {

        String name = entity.getDescription();

        CategoryCache categoryCache = CategoryCache.getInstance();
        String category = categoryCache.findCategoryById(entity.getId()).getName();

        String note = entity.getNote();
        int count = entity.getQuantity();
        // A quantity of zero or less becomes 1. The unit is never set, so the item keeps the
        // default unit from the ShoppingItem constructor.
        if (count <= 0) count = 1;
        float price = entity.getPrice();

        ShoppingItem result = new ShoppingItem(name, category);
        result.setNote(note);
        result.setCount(count);
        result.setPrice(price);

        return result;
    }


    //////////////////////////////// Catalog Item

    public static void putCatalogItemInfo(Intent intent, CatalogDraft item, ItemFlow flow) {

        // Writes the keys that readCatalogItemExtras reads; other flows write nothing.
        switch (flow) {

            case ITEM_TO_EDIT:
            case EDIT_TO_ITEM:
            case EDIT_TO_LIST:
                intent.putExtra("itemName", item.getName());
                intent.putExtra("itemCategory", item.getSubtitle());
                intent.putExtra("itemNote", item.getNote());
                intent.putExtra("itemPrice", item.getPrice());
                break;
        }
    }

}
