/*
 * Exports categories, lists, items, list items and settings as five CSV files for a backup.
 * exportToFiles first builds all five CSV strings, so a failing table aborts before anything is
 * written. It then writes each string through BackupManager under its file name from the V9 backup
 * format. If a write throws a BackupException or yields a null or empty path, every file written
 * in that call is deleted and a BackupException is thrown, so callers receive either five paths or
 * an exception.
 */
package com.braverel.shopteo.modules.backup.export2;

import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.model.ListItem;
import com.braverel.shopteo.model.Plan;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.model.Property;
import com.braverel.shopteo.definitions.exceptions.BackupException;
import com.braverel.shopteo.modules.backup.BackupFormats;
import com.braverel.shopteo.modules.backup.model.BackupManager;
import com.braverel.shopteo.utils.Assertions;
import com.braverel.shopteo.utils.CsvWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.braverel.shopteo.modules.backup.BackupFormats.BackupFile.FILE_CATEGORIES;
import static com.braverel.shopteo.modules.backup.BackupFormats.BackupFile.FILE_ITEMS;
import static com.braverel.shopteo.modules.backup.BackupFormats.BackupFile.FILE_LISTS;
import static com.braverel.shopteo.modules.backup.BackupFormats.BackupFile.FILE_LIST_ITEMS;
import static com.braverel.shopteo.modules.backup.BackupFormats.BackupFile.FILE_SETTINGS;

public class BackupExporter {

    /**
     * Its writeCsv result is treated as the saved path; a null or empty value counts as a failed
     * write below.
     */
    private BackupManager backupModel;
    /**
     * Source for every table except categories, which come from CategoryCache.
     */
    private DataAccess dataStore = DataAccess.getInstance();
    /**
     * Gives each table constant its file name and the value each table's writer count is checked
     * against.
     */
    private BackupFormats.BackupFormatV9 fileNames = new BackupFormats.BackupFormatV9();
    /**
     * Paths written during the current exportToFiles call; deleteSavedFiles removes exactly these.
     */
    private List<String> savedFiles = new ArrayList<>();

    public BackupExporter(BackupManager backupModel) {
        this.backupModel = backupModel;
    }

    public List<String> exportToFiles() throws BackupException {
        // Reset so a second call never deletes or returns files from an earlier one.
        savedFiles = new ArrayList<>();

        // Every table is exported before any write, so an exception from an export method leaves
        // no file behind.
        String categories = exportCategories();
        String lists = exportLists();
        String items = exportItems();
        String listItems = exportListItems();
        String settings = exportSettings();

        String categoriesFile, listsFile, itemsFile, listItemsFile, settingsFile;

        try {
            categoriesFile = backupModel.writeCsv(categories, fileNames.getFileName(FILE_CATEGORIES));
            // A null path is not recorded because there is nothing to delete; the check after the
            // try still fails the export.
            if (categoriesFile != null) {
                savedFiles.add(categoriesFile);
            }

            listsFile = backupModel.writeCsv(lists, fileNames.getFileName(FILE_LISTS));
            if (listsFile != null) {
                savedFiles.add(listsFile);
            }

            itemsFile = backupModel.writeCsv(items, fileNames.getFileName(FILE_ITEMS));
            if (itemsFile != null) {
                savedFiles.add(itemsFile);
            }

            listItemsFile = backupModel.writeCsv(listItems, fileNames.getFileName(FILE_LIST_ITEMS));
            if (listItemsFile != null) {
                savedFiles.add(listItemsFile);
            }

            settingsFile = backupModel.writeCsv(settings, fileNames.getFileName(FILE_SETTINGS));
            if (settingsFile != null) {
                savedFiles.add(settingsFile);
            }

        } catch (BackupException e) {
            // Deleting the files already written keeps a partial backup from remaining on storage.
            // The caught exception is then rethrown unchanged.
            deleteSavedFiles();
            throw e;
        }

        // Any null or empty path fails the whole export. For example, if only the settings write
        // returns an empty path, the four earlier files are deleted and the export throws.
        if (categoriesFile == null || listsFile == null || itemsFile == null || listItemsFile == null || settingsFile == null
                || categoriesFile.isEmpty() || listsFile.isEmpty() || itemsFile.isEmpty() || listItemsFile.isEmpty() || settingsFile.isEmpty()) {
            deleteSavedFiles();
            throw new BackupException("Problem with saving file on SD card");
        }

        // The list holds only the paths written by this call.
        return savedFiles;
    }

    /**
     * Deletion results are not checked; the loop moves on past any file that could not be removed.
     */
    private void deleteSavedFiles() {
        for (String file: savedFiles) {
            new File(file).delete();
        }
    }

    public String exportCategories() throws BackupException {
        // Categories are read in position order, so their rows come out in that order.
        List<Category> categories = CategoryCache.getInstance().getCategoriesByPosition();
        CsvWriter writer = new CsvWriter();
        // The first writer holds the header. Each row is built in its own writer and appended
        // after it, five values for five header names.
        writer.appendRaw("id");
        writer.appendRaw("name");
        writer.appendRaw("added");
        writer.appendRaw("order");
        writer.appendRaw("hide");
        CsvWriter row;
        for (Category category: categories) {
            row = new CsvWriter();
            row.appendQuotedInt(category.getId());
            row.appendQuoted(category.getName());
            row.appendQuotedInt(category.getAdded());
            row.appendQuotedInt(category.count());
            row.appendQuotedInt(category.getHidden());
            writer.appendCsv(row);
        }
        // Compares the writer's plain count with the number the V9 format gives for this table
        // before the text is used.
        Assertions.assertEqual(writer.getPlainCount(), fileNames.getTableId(FILE_CATEGORIES));
        String data = writer.toString();
        // An empty result becomes a BackupException naming the table, which stops exportToFiles
        // before any file is written.
        if (data == null || data.isEmpty()) {
            throw new BackupException("Problem with exporting table 'Categories'");
        }
        return data;
    }

    public String exportLists() throws BackupException {
        // Only the lists returned by getArchivedLists are exported.
        ArrayList<Plan> lists = dataStore.getArchivedLists();
        CsvWriter writer = new CsvWriter();
        writer.appendRaw("id");
        writer.appendRaw("name");
        writer.appendRaw("type");
        writer.appendRaw("dateStart");
        writer.appendRaw("added");
        CsvWriter row;
        for (Plan list: lists) {
            row = new CsvWriter();
            row.appendQuotedInt(list.getId());
            row.appendQuoted(list.getName());
            // Type and start date are written as quoted text rather than as numbers.
            row.appendQuoted(list.getType());
            row.appendQuoted(list.getDateStart());
            row.appendQuotedInt(list.getAdded());
            writer.appendCsv(row);
        }
        Assertions.assertEqual(writer.getPlainCount(), fileNames.getTableId(FILE_LISTS));
        String data = writer.toString();
        if (data == null || data.isEmpty()) {
            throw new BackupException("Problem with exporting table 'Lists'");
        }
        return data;
    }

    public String exportItems() throws BackupException {
        // Items are read through getAllItemsSorted, so the file follows that order.
        ArrayList<Product> items = dataStore.getAllItemsSorted();
        CsvWriter writer = new CsvWriter();
        writer.appendRaw("id");
        writer.appendRaw("name");
        writer.appendRaw("categoryId");
        writer.appendRaw("added");
        writer.appendRaw("note");
        writer.appendRaw("price");
        writer.appendRaw("amountFactor");
        writer.appendRaw("type");

        CsvWriter row;
        for (Product item: items) {
            // Each item row writes eight values, one for each of the eight header names above.
            row = new CsvWriter();
            row.appendQuotedInt(item.getId());
            row.appendQuoted(item.getName());
            row.appendQuotedInt(item.getCategoryId());
            row.appendQuotedInt(item.getAdded());
            row.appendQuoted(item.getNote());
            // Price goes through appendQuotedFloat; ids, flags and amounts go through
            // appendQuotedInt.
            row.appendQuotedFloat(item.getPrice());
            row.appendQuotedInt(item.getAmountFactor());
            row.appendQuotedInt(item.getOrder());
            writer.appendCsv(row);
        }
        Assertions.assertEqual(writer.getPlainCount(), fileNames.getTableId(FILE_ITEMS));
        String data = writer.toString();
        if (data == null || data.isEmpty()) {
            throw new BackupException("Problem with exporting table 'Items'");
        }
        return data;
    }

    public String exportListItems() throws BackupException {
        // Each list item carries a listId and a categoryId, linking its row to the list and
        // category rows exported above.
        ArrayList<ListItem> listItems = dataStore.getAllListItems();
        CsvWriter writer = new CsvWriter();
        writer.appendRaw("id");
        writer.appendRaw("listId");
        writer.appendRaw("name");
        writer.appendRaw("categoryId");
        writer.appendRaw("note");
        writer.appendRaw("checked");
        writer.appendRaw("amount");
        writer.appendRaw("amountUnit");
        writer.appendRaw("price");
        writer.appendRaw("type");
        writer.appendRaw("order");
        CsvWriter row;
        for (ListItem listItem: listItems) {
            // Each list item row writes eleven values, matching the eleven header names above.
            row = new CsvWriter();
            row.appendQuotedInt(listItem.getId());
            row.appendQuotedInt(listItem.getListId());
            row.appendQuoted(listItem.getName());
            row.appendQuotedInt(listItem.getCategoryId());
            row.appendQuoted(listItem.getNote());
            row.appendQuotedInt(listItem.getChecked());
            row.appendQuotedInt(listItem.getAmount());
            row.appendQuoted(listItem.getUnit());
            row.appendQuotedFloat(listItem.getPrice());
            row.appendQuoted(listItem.getType());
            row.appendQuotedInt(listItem.count());
            writer.appendCsv(row);
        }
        Assertions.assertEqual(writer.getPlainCount(), fileNames.getTableId(FILE_LIST_ITEMS));
        String data = writer.toString();
        if (data == null || data.isEmpty()) {
            throw new BackupException("Problem with exporting table 'ListItems'");
        }
        return data;
    }

    public String exportSettings() throws BackupException {
        // Settings have no id column: each row is a name and its value, both written as quoted
        // text.
        List<Property> properties = dataStore.getAllSettings();
        CsvWriter writer = new CsvWriter();
        writer.appendRaw("name");
        writer.appendRaw("value");
        for (Property property: properties) {
            CsvWriter row = new CsvWriter();
            row.appendQuoted(property.getName());
            row.appendQuoted(property.getValue());
            writer.appendCsv(row);
        }
        Assertions.assertEqual(writer.getPlainCount(), fileNames.getTableId(FILE_SETTINGS));
        String data = writer.toString();
        if (data == null || data.isEmpty()) {
            throw new BackupException("Problem with exporting table 'Settings'");
        }
        return data;
    }
}
