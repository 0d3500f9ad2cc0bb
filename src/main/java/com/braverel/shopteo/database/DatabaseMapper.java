/*
 * Converts between Android database rows and the app's model objects in both directions. The
 * cursorTo methods read a row by fixed column positions, so each expects its query to select
 * columns in exactly that order. The ContentValues methods fill values keyed by column name for
 * insert or update calls. buildItemInsert, buildListItemInsert, toIdList and toNameList assemble
 * raw SQL text, quoting strings with escapeSql. buildListItems turns ListEntity rows into ListItem
 * objects with consecutive list orders.
 */
package com.braverel.shopteo.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.braverel.shopteo.catalog.items.CategoryFactory;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.model.DbContract;
import com.braverel.shopteo.model.ItemTag;
import com.braverel.shopteo.model.ListItem;
import com.braverel.shopteo.model.NamedRecord;
import com.braverel.shopteo.model.Plan;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.model.Property;
import com.braverel.shopteo.definitions.callbacks.Nameable;
import com.braverel.shopteo.modules.list.ListEntity;

import java.util.ArrayList;
import java.util.List;

public class DatabaseMapper {

    /**
     * Doubles each single quote so text can sit inside a quoted SQL literal: it's becomes it''s. A
     * null input gives back null.
     */
    public static String escapeSql(String string) {
        if (string != null)
            return string.replaceAll("'", "''");

        return null;
    }

    /**
     * Reads nine columns by position: id, name, added, type, done flag, position, category, price
     * and amount. Any value above 0 in column 4 counts as done.
     */
    public static ListEntity cursorToListEntry(Cursor cursor) {
        int idList = cursor.getInt(0);
        String name = cursor.getString(1);
        int added = cursor.getInt(2);
        String type = cursor.getString(3);
        boolean done = cursor.getInt(4) > 0;
        int position = cursor.getInt(5);
        String category = cursor.getString(6);
        float price = cursor.getFloat(7);
        int amount = cursor.getInt(8);

        ListEntity listEntity = new ListEntity(
                idList,
                name,
                added, type,
                position,
                category,
                price,
                done
        );
        // The amount from column 8 replaces the position given to the constructor from column 5.
        listEntity.setPosition(amount);
        return listEntity;
    }

    /**
     * Reads eleven columns by position, from item id in column 0 to list order in column 10. The
     * constructor takes done before amount, which is not the column order.
     */
    public static ListItem cursorToListItem(Cursor cursor) {
        int idItem = cursor.getInt(0);
        int idList = cursor.getInt(1);
        String name = cursor.getString(2);
        int idCategory = cursor.getInt(3);
        String note = cursor.getString(4);
        int amount = cursor.getInt(5);
        int done = cursor.getInt(6);
        String amountUnit = cursor.getString(7);
        float price = cursor.getFloat(8);
        String type = cursor.getString(9);
        int order = cursor.getInt(10);

        return new ListItem(idItem, idList, name, idCategory, note, done, amountUnit, price, amount, type, order);
    }

    public static Product cursorToItem(Cursor cursor) {
        // Column indexes come from the ItemColumn enum ordinals, so the query's column order must
        // match the enum's declaration order, with id at 0 through type at 7.
        int idItem = cursor.getInt(DbContract.ItemColumns.ItemColumn.COLUMN_ITEM_ID.ordinal());
        String name = cursor.getString(DbContract.ItemColumns.ItemColumn.COLUMN_ITEM_NAME.ordinal());
        int idCategory = cursor.getInt(DbContract.ItemColumns.ItemColumn.COLUMN_ITEM_CAT.ordinal());
        int added = cursor.getInt(DbContract.ItemColumns.ItemColumn.COLUMN_ADDED.ordinal());
        String note = cursor.getString(DbContract.ItemColumns.ItemColumn.COLUMN_NOTE.ordinal());
        float price = cursor.getFloat(DbContract.ItemColumns.ItemColumn.COLUMN_PRICE.ordinal());
        int amountFactor = cursor.getInt(DbContract.ItemColumns.ItemColumn.COLUMN_AMOUNT_FACTOR.ordinal());
        int type = cursor.getInt(DbContract.ItemColumns.ItemColumn.COLUMN_TYPE.ordinal());

        return new Product(idItem, name, idCategory, added, amountFactor, note, price, type);
    }

    /**
     * Columns 0 to 4 are id, name, added, list order and hidden flag.
     */
    public static Category cursorToCategory(Cursor cursor) {
        int idCategory = cursor.getInt(0);
        String name = cursor.getString(1);
        int added = cursor.getInt(2);
        int order = cursor.getInt(3);
        int hidden = cursor.getInt(4);

        return CategoryFactory.create(idCategory, name, added, order, hidden);
    }

    /**
     * Columns 0 to 4 are id, name, type, start date and added.
     */
    public static Plan cursorToList(Cursor cursor) {
        int idList = cursor.getInt(0);
        String name = cursor.getString(1);
        String type =  cursor.getString(2);
        String dateStart = cursor.getString(3);
        int added = cursor.getInt(4);

        return new Plan(idList, name, type, dateStart, added);
    }

    /**
     * Strings are quoted and escaped, while category id, price and added are written as bare
     * numbers. The item id is not in the column list.
     */
    public static String buildItemInsert(Product item) {
        return "INSERT INTO items(item_name, item_cat_id, note, price, added) VALUES(" + "'" + escapeSql(item.getName()) + "', " +
                item.getCategoryId() + ", " +
                "'" + escapeSql(item.getNote()) + "', " +
                item.getPrice() + ", " +
                item.getAdded() +
                ");";
    }

    /**
     * Values line up by position with the column list below. The entity's id fills cat_id, its
     * category fills note, its label id fills amount and its label fills amount_unit. The checked
     * flag becomes 1 or 0.
     */
    public static String buildListItemInsert(int listId, ListEntity item) {
        String itemData = "(" + listId + ", " +
                "'" + escapeSql(item.getDescription()) + "', " +
                item.getId().intValue() + ", " +
                "'" + escapeSql(item.getCategory()) + "', " +
                item.getLabelId() + ", " +
                "'" + escapeSql(item.getLabel()) + "', " +
                item.getPrice() + ", " +
                (item.isChecked() ? 1 : 0) + ", " +
                "(SELECT IFNULL(MAX(list_order), 0) + 1 " +
                "FROM list_items " +
                "WHERE list_id=" + listId + " " +
                "AND item_type='bag')" +
                ")";
        // list_order comes from a subquery: the highest list_order among 'bag' rows of the same
        // list plus 1, or 1 when that list has none. With existing orders 1, 2 and 5, the new row
        // gets 6.
        return "INSERT INTO list_items(list_id, item_name, cat_id, note, amount, amount_unit, price, selected, list_order) VALUES" + itemData;
    }

    public static ContentValues listContentValues(Plan list) {
        ContentValues contents = new ContentValues();
        // An id of -1 or below is left out, so no list_id column is written.
        if (list.getId() > -1) {
            contents.put("list_id", list.getId());
        }
        contents.put("list_name", list.getName());
        contents.put("list_type", list.getType());
        contents.put("added", list.getAdded());
        contents.put("date_start", list.getDateStart());
        return contents;
    }

    public static ContentValues categoryContentValues(Category category) {
        ContentValues contents = new ContentValues();
        if (category.getId() > -1) {
            contents.put("cat_id", category.getId());
        }
        contents.put("cat_name", category.getName());
        contents.put("added", category.getAdded());
        // list_order is filled from count(), which on Category returns the stored list order.
        contents.put("list_order", category.count());
        contents.put("hide", category.getHidden());
        return contents;
    }

    public static ContentValues itemContentValues(Product item, int type) {
        ContentValues contents = new ContentValues();
        if (item.getId() > -1) {
            contents.put("item_id", item.getId());
        }
        contents.put("item_name", item.getName());
        contents.put("item_cat_id", item.getCategoryId());
        contents.put("added", item.getAdded());
        contents.put("note", item.getNote());
        contents.put("price", item.getPrice());
        contents.put("amount_factor", item.getAmountFactor());
        // A type of -1 means the item's own getOrder() value is written; any other value is
        // written as given.
        contents.put("type", type == -1 ? item.getOrder() : type);
        return contents;
    }

    public static ContentValues tagContentValues(NamedRecord tag) {
        ContentValues contents = new ContentValues();
        contents.put("tag_id", tag.getId());
        contents.put("tag_name", tag.getName());
        return contents;
    }

    public static ContentValues itemTagContentValues(ItemTag itemTag) {
        ContentValues contents = new ContentValues();
        contents.put("item_id", itemTag.getItemId());
        contents.put("tag_id", itemTag.getTagId());
        return contents;
    }

    public static ContentValues listItemContentValues(ListItem listItem) {
        ContentValues contents = new ContentValues();
        // As in the other mappers, a negative id is not written.
        if (listItem.getId() > -1) {
            contents.put("id", listItem.getId());
        }
        contents.put("list_id", listItem.getListId());
        contents.put("item_name", listItem.getName());
        contents.put("cat_id", listItem.getCategoryId());
        contents.put("note", listItem.getNote());
        contents.put("selected", listItem.getChecked());
        contents.put("amount", listItem.getAmount());
        contents.put("amount_unit", listItem.getUnit());
        contents.put("price", listItem.getPrice());
        // A null type is stored as 'bag', the type that the list-order subquery in
        // buildListItemInsert counts.
        if (listItem.getType() == null) {
            contents.put("item_type", "bag");
        } else {
            contents.put("item_type", listItem.getType());
        }
        contents.put("list_order", listItem.count());
        return contents;
    }

    public static ContentValues settingContentValues(Property setting) {
        ContentValues contents = new ContentValues();
        contents.put("setting_name", setting.getName());
        contents.put("setting_value", setting.getValue());
        return contents;
    }

    /**
     * List orders start just after startFrom: with startFrom 3 and three entities, the items get
     * 4, 5 and 6. Here the entity's category is used as the amount unit and its label as the note.
     */
    public static ArrayList<ListItem> buildListItems(int listId, ArrayList<ListEntity> listEntities, int startFrom) {
        ArrayList<ListItem> items = new ArrayList<>();

        int listItemOrder = startFrom + 1;

        for (ListEntity listEntity : listEntities) {
            String name = listEntity.getDescription();
            int category = listEntity.getId();
            String amountUnit = listEntity.getCategory();
            int amount = listEntity.getLabelId();
            String note = listEntity.getLabel();
            float price = listEntity.getPrice();
            int checked = listEntity.isChecked() ? 1 : 0;

            ListItem item = new ListItem(listId, name, category, amountUnit, amount, note, price, checked);
            item.setListOrder(listItemOrder);
            items.add(item);
            listItemOrder++;
        }

        return items;
    }

    /**
     * Column 0 is the setting name and column 1 is its value.
     */
    public static Property cursorToSetting(Cursor cursor) {
        String name = cursor.getString(0);
        String value = cursor.getString(1);
        return new Property(name, value);
    }

    /**
     * Joins each element's description id into a parenthesised, comma-separated list for an SQL IN
     * clause. Ids 3, 7 and 9 give (3,7,9); an empty list gives ().
     */
    public static String toIdList(List<? extends Nameable> list) {
        StringBuilder buf = new StringBuilder();
        buf.append("(");
        for (int i=0; i<list.size(); i++) {
            Nameable nameable = list.get(i);
            buf.append(nameable.getDescriptionId());
            if (i < list.size() - 1) {
                buf.append(",");
            }
        }
        buf.append(")");
        return buf.toString();
    }

    /**
     * Works like toIdList, but each description is quoted and escaped: milk and it's give
     * ('milk','it''s').
     */
    public static String toNameList(List<? extends Nameable> list) {
        StringBuilder buf = new StringBuilder();
        buf.append("(");
        for (int i=0; i<list.size(); i++) {
            Nameable nameable = list.get(i);
            buf.append("'" + escapeSql(nameable.getDescription()) + "'");
            if (i < list.size() - 1) {
                buf.append(",");
            }
        }
        buf.append(")");
        return buf.toString();
    }
}
