/*
 * Wraps AppDatabase queries behind one access object whose state is all static. initialize builds
 * the AppDatabase from a Context and a DataRepository over it, and every query method then uses
 * that shared database. Each query follows the same order: open the database, run one AppDatabase
 * call, call closeIfIdle, and return the result unchanged. initialize must run before any query,
 * because the query methods dereference the static cacheDatabase field without a null check.
 * getInstance creates the object lazily.
 */
package com.braverel.shopteo.database;

import android.content.Context;

import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.model.ListItem;
import com.braverel.shopteo.model.Plan;
import com.braverel.shopteo.model.PositionedList;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.model.Property;
import com.braverel.shopteo.modules.list.ListEntity;

import java.util.ArrayList;
import java.util.List;

public class DataAccess {

    /**
     * Static, so every DataAccess reference and any caller of getDataCache share the repository
     * built in initialize; it stays null until initialize runs.
     */
    private static DataRepository dataCache;
    private static AppDatabase cacheDatabase;
    /**
     * Created on the first getInstance call; the private constructor keeps other code from making
     * more objects.
     */
    private static DataAccess instance;

    private DataAccess() {}

    /**
     * Calling this again replaces both the database and the repository for every caller, because
     * both fields are static.
     */
    public static DataAccess initialize(Context context) {
        cacheDatabase = new AppDatabase(context);
        dataCache = new DataRepository(cacheDatabase);
        return instance;
    }

    public static DataAccess getInstance() {
        if(instance == null) instance = new DataAccess();
        return instance;
    }


    public DataRepository getDataCache() { return dataCache; }

    /**
     * The open and closeIfIdle calls bracket the single query so the database is open while it
     * runs; every query method below repeats this pairing.
     */
    public Plan getListById(int selectedListId) {
        cacheDatabase.open();
        Plan list = cacheDatabase.getListById(selectedListId);
        cacheDatabase.closeIfIdle();
        return list;
    }

    public String getNameById(int selectedListId) {
        cacheDatabase.open();
        String name = cacheDatabase.getListName(selectedListId);
        cacheDatabase.closeIfIdle();
        return name;
    }

    public int getIdByName(String name, boolean isTemplate) {
        cacheDatabase.open();
        int id = cacheDatabase.getListIdByName(name, isTemplate);
        cacheDatabase.closeIfIdle();
        return id;
    }

    /**
     * Returns exactly what AppDatabase.getTemplates returns; getTemplateLists and getArchivedLists
     * likewise pass through getLists and getAllLists.
     */
    public ArrayList<Plan> getAllLists() {
        cacheDatabase.open();
        ArrayList<Plan> allLists = cacheDatabase.getTemplates();
        cacheDatabase.closeIfIdle();
        return allLists;
    }

    public ArrayList<Plan> getTemplateLists() {
        cacheDatabase.open();
        ArrayList<Plan> templates = cacheDatabase.getLists();
        cacheDatabase.closeIfIdle();
        return templates;
    }

    public ArrayList<Plan> getArchivedLists() {
        cacheDatabase.open();
        ArrayList<Plan> archives = cacheDatabase.getAllLists();
        cacheDatabase.closeIfIdle();
        return archives;
    }

    public ArrayList<PositionedList> getEntriesByKey(String key, String value) {
        cacheDatabase.open();
        ArrayList<PositionedList> entries = cacheDatabase.getListsWithItemCount(key, value);
        cacheDatabase.closeIfIdle();
        return entries;
    }

    public ArrayList<Product> getAllItems() {
        cacheDatabase.open();
        ArrayList<Product> items = cacheDatabase.getCatalogItems();
        cacheDatabase.closeIfIdle();
        return items;
    }

    public ArrayList<Product> getAllItemsSorted() {
        cacheDatabase.open();
        ArrayList<Product> items = cacheDatabase.getAllItems();
        cacheDatabase.closeIfIdle();
        return items;
    }

    /**
     * isTemplate picks the list type string passed to the query: true passes "template" and false
     * passes "list".
     */
    public ArrayList<ListEntity> getListsByKind(int listId, boolean isTemplate) {
        cacheDatabase.open();
        String key = isTemplate ? "template" : "list";
        ArrayList<ListEntity> entities = cacheDatabase.getBagItemsByListType(listId, key);
        cacheDatabase.closeIfIdle();
        return entities;
    }

    public ArrayList<ListItem> getAllListItems() {
        cacheDatabase.open();
        ArrayList<ListItem> entities = cacheDatabase.getAllListItems();
        cacheDatabase.closeIfIdle();
        return entities;
    }

    /**
     * Uses the same type key as getListsByKind, with parentId also passed to the category-based
     * query.
     */
    public ArrayList<ListEntity> getListsByKindAndId(int listId, int parentId, boolean isTemplate) {
        cacheDatabase.open();
        String key = isTemplate ? "template" : "list";
        ArrayList<ListEntity> entities = cacheDatabase.getBagItemsByCategory(listId, parentId, key);
        cacheDatabase.closeIfIdle();
        return entities;
    }

    public ArrayList<ListEntity> getListsByIds(ArrayList<Integer> ids) {
        cacheDatabase.open();
        ArrayList<ListEntity> entities = cacheDatabase.getBagItemsByListIds(ids);
        cacheDatabase.closeIfIdle();
        return entities;
    }

    public ArrayList<Product> getCatalogItemsByTagIds(ArrayList<Integer> ids) {
        cacheDatabase.open();
        ArrayList<Product> items = cacheDatabase.getCatalogItemsByTagIds(ids);
        cacheDatabase.closeIfIdle();
        return items;
    }

    /**
     * Passes the fixed item type "bag", the same default that the list_items table gives
     * item_type, so only bag rows are checked.
     */
    public boolean isItemInBag(int listId, String item) {
        cacheDatabase.open();
        boolean exists = cacheDatabase.listItemExists(listId, item, "bag");
        cacheDatabase.closeIfIdle();
        return exists;
    }

    public boolean catalogItemExists(String item) {
        cacheDatabase.open();
        boolean exists = cacheDatabase.catalogItemExists(item);
        cacheDatabase.closeIfIdle();
        return exists;
    }

    public boolean listExists(int listId) {
        cacheDatabase.open();
        boolean exists = cacheDatabase.listExists(listId);
        cacheDatabase.closeIfIdle();
        return exists;
    }

    public boolean isNameTaken(String item, boolean isTemplate) {
        cacheDatabase.open();
        boolean exists = cacheDatabase.listNameExists(item, isTemplate);
        cacheDatabase.closeIfIdle();
        return exists;
    }

    public boolean categoryNameExists(String name, boolean onlyVisible) {
        cacheDatabase.open();
        boolean exists = cacheDatabase.categoryNameExists(name, onlyVisible);
        cacheDatabase.closeIfIdle();
        return exists;
    }

    public ArrayList<Category> getAllCategories() {
        cacheDatabase.open();
        ArrayList<Category> categories = cacheDatabase.getAllCategories();
        cacheDatabase.closeIfIdle();
        return categories;
    }

    public ArrayList<Category> getCategoriesForList(int listId, String categoryKey) {
        cacheDatabase.open();
        ArrayList<Category> categories = cacheDatabase.getCategoriesInList(listId);
        cacheDatabase.closeIfIdle();
        return categories;
    }

    public List<Property> getAllSettings() {
        cacheDatabase.open();
        List<Property> settings = cacheDatabase.getSettings();
        cacheDatabase.closeIfIdle();
        return settings;
    }

    public String getSettingValue(String key) {
        cacheDatabase.open();
        String value = cacheDatabase.getSetting(key);
        cacheDatabase.closeIfIdle();
        return value;
    }

    public Product getItemByName(String name) {
        cacheDatabase.open();
        Product item = cacheDatabase.getItemByName(name);
        cacheDatabase.closeIfIdle();
        return item;
    }
}
