package com.braverel.shopteo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;
import com.braverel.shopteo.common.DefaultCategories;
import com.braverel.shopteo.catalog.items.DefaultItemsBuilder;
import com.braverel.shopteo.catalog.items.DefaultShoppingItems;
import com.braverel.shopteo.catalog.items.DraftItem;
import com.braverel.shopteo.catalog.items.EmptyListMapBuilder;
import com.braverel.shopteo.catalog.items.ItemCatalog;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.model.Defaults;
import com.braverel.shopteo.model.ItemTag;
import com.braverel.shopteo.model.ListItem;
import com.braverel.shopteo.model.NamedRecord;
import com.braverel.shopteo.model.Plan;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.definitions.exceptions.DataException;

import java.util.ArrayList;
import java.util.Map;

/**
 * Seeders for populating the database with initial/default data.
 *
 * <p>This class contains static inner classes for seeding various tables.</p>
 *
 * @see DatabaseHelper
 */
public final class DatabaseSeeder implements BaseColumns {

    /**
     * Seeds the default item-tag links.
     *
     * <p>Builds {@link ItemTag} entries from {@code EmptyListMapBuilder.build()}:
     * for each tag and its item name resource ID, resolves the category ID
     * through {@code ItemCatalog.getCategory(itemNameResId)} and adds one
     * {@code ItemTag(categoryId, tagId)} entry.</p>
     */
    public static abstract class ItemTagSeeder {

        /**
         * Throws DataException on the first item name that ItemCatalog cannot map to a category,
         * before anything is inserted.
         */
        public static void insertItemTags(SQLiteDatabase db) throws DataException {
            ArrayList<ItemTag> itemTags = new ArrayList<>();
            for (Map.Entry<Integer, ArrayList<Integer>> entries : EmptyListMapBuilder.build().entrySet()) {
                Integer tagId = entries.getKey();
                for (Integer itemNameResId : entries.getValue()) {
                    int catId = ItemCatalog.getCategory(itemNameResId);
                    // ItemCatalog.getCategory returns a negative value for an unknown item; such
                    // an entry stops the seed.
                    if (catId > -1) {
                        // The tag is stored against the item's category id, not the item resource
                        // id, so two items of one category under one tag give two equal entries.
                        itemTags.add(new ItemTag(catId, tagId.intValue()));
                    } else {
                        throw new DataException("Item data not set, tagId = " + tagId + ", itemNameResId = " + itemNameResId, ItemTagSeeder.class, catId);
                    }
                }
            }
            DatabaseHelper.insertItemTags(itemTags, db);
        }
    }

    /**
     * Seeds the default row of the {@code settings} table.
     *
     * <p>Inserts the setting {@link PrefKeys#ACTIVE_TRAVEL_ID_KEY} with the value
     * {@link PrefKeys#NONE_ID}.</p>
     */
    public static abstract class SettingsSeeder {

        /**
         * The key is quoted as text, while NONE_ID is written into the SQL without quotes.
         */
        public static void insertSettings(SQLiteDatabase db) {
            db.execSQL(
                    "INSERT INTO settings (setting_name, setting_value) VALUES(" +
                            "'" + PrefKeys.ACTIVE_TRAVEL_ID_KEY + "', " +
                            PrefKeys.NONE_ID +
                            ")"
            );
        }
    }

    /**
     * Seeds one named record with an empty name per default category ID
     * (from {@code DefaultCategories.getDefaultCategoryIds()}).
     */
    public static abstract class ListSeeder {

        /**
         * One record with an empty name is written per default category id, using the category id
         * as the record id.
         */
        public static void insertLists(SQLiteDatabase db) {

            ArrayList<NamedRecord> lists = new ArrayList<>();
            ArrayList<Integer> defaultCategories = DefaultCategories.getDefaultCategoryIds();
            for (Integer category : defaultCategories) {
                lists.add(new NamedRecord(category, ""));
            }
            DatabaseHelper.insertTags(lists, db);
        }
    }

    /**
     * Seeds the default essentials template.
     *
     * <p>Inserts a single {@link Plan} with id 1 named
     * {@code Defaults.Essentials.essentialsName} and flagged as {@code "template"}.</p>
     */
    public static abstract class TemplateSeeder {

        /**
         * The template always gets id 1, so seeding it twice into the same table repeats that id.
         */
        public static void insertTemplate(SQLiteDatabase db) {

            ArrayList<Plan> lists = new ArrayList<>();
            lists.add(new Plan(
                    1,
                    Defaults.Essentials.essentialsName,
                    "template"
            ));
            DatabaseHelper.insertLists(lists, db);
        }
    }

    /**
     * Seeds essentials list items.
     *
     * <p>Reads item definitions from {@link DefaultItemsBuilder} and inserts them for each
     * essentials list ID returned by {@link Defaults.Essentials#essentialIds()}.</p>
     */
    public static abstract class ListItemSeeder {

        /**
         * Seeds list items for all essentials templates.
         */
        public static void insertAllListItems(SQLiteDatabase db) {
            // Each essentials id is seeded separately, and DefaultItemsBuilder rebuilds the whole
            // default item map for every id.
            for (Integer essentialId : Defaults.Essentials.essentialIds()) {
                insertListItems(db, essentialId);
            }
        }

        /**
         * Seeds list items for a single essentials list template.
         *
         * @param essentialId the target essentials list ID
         */
        public static void insertListItems(SQLiteDatabase db, int essentialId) {
            ArrayList<ListItem> lists = new ArrayList<>();
            // The essentials id is used directly as the list id when looking up default items.
            int listId = essentialId;

            lists = listItemsFor(listId);
            DatabaseHelper.insertListItems(lists, db);
        }

        /**
         * Returns the default list items for a given essentials list ID.
         *
         * @param listId essentials list identifier
         * @return list of default {@link ListItem} entries
         */
        private static ArrayList<ListItem> listItemsFor(int listId) {

            ArrayList<ListItem> items = new ArrayList<>();
            Map<Integer, ArrayList<ListItem>> itemsMap = DefaultItemsBuilder.buildDefaultItems();
            // Returns null when the map holds no entry for listId, and that null is passed on
            // unchanged to insertListItems.
            ArrayList<ListItem> listItems = itemsMap.get(listId);
            items = listItems;
            return items;
        }
    }

    /**
     * Seeds default catalog products.
     *
     * <p>Builds {@link Product} models from {@link DefaultShoppingItems} {@link DraftItem} entries
     * and inserts them twice, once with flag 0 and once with flag 1.</p>
     */
    public static abstract class CatalogSeeder {

        /**
         * Inserts default catalog items into SQLite.
         */
        public static void insertCatalog(SQLiteDatabase db) {
            // The same product list is inserted twice, with flag 0 and then flag 1, so every
            // default product gets one row for each flag value.
            ArrayList<Product> items = buildCatalogItems();
            DatabaseHelper.insertItems(items, db, 0);
            DatabaseHelper.insertItems(items, db, 1);
        }

        /**
         * Builds {@link Product} models from {@link DraftItem} definitions.
         *
         * @return list of default catalog products
         */
        private static ArrayList<Product> buildCatalogItems() {
            ArrayList<Product> items = new ArrayList<>();
            ArrayList<DraftItem> catalogItems = DefaultShoppingItems.createItems();
            for (DraftItem catalogItem : catalogItems) {
                items.add(new Product(catalogItem));
            }
            return items;
        }
    }

    /**
     * Seeds default categories.
     *
     * <p>Builds {@link Category} models with localized names for the given IDs and inserts them into the DB.</p>
     */
    public static abstract class CategorySeeder {

        public static void insertCategories(SQLiteDatabase db) {
            // Seeds every id from Defaults.AllCategories; insertCategoriesFor also accepts a
            // subset of ids.
            insertCategoriesFor(db, Defaults.AllCategories.allIds());
        }

        public static void insertCategoriesFor(SQLiteDatabase db, ArrayList<Integer> categoryIds) {
            ArrayList<Category> lists = new ArrayList<>();
            Context context = App.getAppContext();
            // Only ids 0 to 26 have a name resource; any other id is skipped without an error.
            for (Integer categoryId : categoryIds) {
                switch (categoryId) {
                    case 0:
                        // Names come from the string resources of the current App context, so the
                        // stored names depend on the device language at the moment of seeding.
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__empty)));
                        break;
                    case 1:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__bread)));
                        break;
                    case 2:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__dairy)));
                        break;
                    case 3:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__meat_fish_sausages)));
                        break;
                    case 4:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__vegetables_and_fruits)));
                        break;
                    case 5:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__loose_products)));
                        break;
                    case 6:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__fats)));
                        break;
                    case 7:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__ready_dishes_canned)));
                        break;
                    case 8:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__frozen_foods_ice_creams)));
                        break;
                    case 9:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__preparations)));
                        break;
                    case 10:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__spices_sauces_seasonings)));
                        break;
                    case 11:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__coffee_tea_cocoa)));
                        break;
                    case 12:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__beverages)));
                        break;
                    case 13:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__cakes_desserts)));
                        break;
                    case 14:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__sweets_snacks)));
                        break;
                    case 15:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__alcohol_tobacco)));
                        break;
                    case 16:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__hygiene)));
                        break;
                    case 17:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__cosmetics)));
                        break;
                    case 18:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__household_chemicals)));
                        break;
                    case 19:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__home_furnishings)));
                        break;
                    case 20:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__medicines)));
                        break;
                    case 21:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__for_baby)));
                        break;
                    case 22:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__for_animals)));
                        break;
                    case 23:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__clothing)));
                        break;
                    case 24:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__electronics)));
                        break;
                    case 25:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__office)));
                        break;
                    case 26:
                        lists.add(new Category(categoryId, context.getString(R.string.category_item__miscellaneous)));
                        break;
                    default:
                        break;
                }
            }
            // No insert is done when none of the given ids is known, for example when the input
            // list is empty.
            if (!lists.isEmpty()) {
                DatabaseHelper.insertCategories(lists, db);
            }
        }
    }
}
