/*
 * Restores a backup by reading five CSV tables into memory and then writing them to the database
 * in one call. The five tables are categories, lists, items, list items and settings. importFile
 * walks the given paths and picks a reader by comparing each file name with the names the backup
 * version defines. It stores each result in the ImportedTables held in fileHandler, and
 * importFileOf then needs all five tables before passing them to seedAll. Each reader skips the
 * header, checks column counts, builds and validates a model per row, and always closes its
 * reader; cancellation is checked before each file and before writing.
 */
package com.braverel.shopteo.modules.backup.importer;

import au.com.bytecode.opencsv.CSVReader;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.model.ListItem;
import com.braverel.shopteo.model.Plan;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.model.Property;
import com.braverel.shopteo.model.Validator;
import com.braverel.shopteo.definitions.classes.CancelToken;
import com.braverel.shopteo.definitions.exceptions.BackupException;
import com.braverel.shopteo.definitions.exceptions.DataException;
import com.braverel.shopteo.definitions.exceptions.ValidationErrors;
import com.braverel.shopteo.modules.backup.BackupFormats.BackupFile;
import com.braverel.shopteo.modules.backup.model.BackupTask;
import com.braverel.shopteo.modules.backup.model.BackupVersion;
import com.braverel.shopteo.modules.backup.model.ImportJob;
import com.braverel.shopteo.modules.backup.model.RowParser;
import com.braverel.shopteo.utils.FileUtils;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Importing tables of data from csv files
 */
public class BackupImporter extends ImportJob {

    /**
     * The parent constructor takes the parser before the version, unlike this constructor's
     * parameter order.
     */
    public BackupImporter(List<String> filenames, BackupVersion version, RowParser parser) {

        super(filenames, parser, version);
        // This assignment runs after super() returns, so this.fileHandler is not yet set while the
        // parent constructor runs.
        this.fileHandler = new ImportedTables();
    }

    /**
     * Start importing from created files
     *
     * @throws BackupException Something wrong in importing
     */
    @Override
    public boolean importFile(CancelToken cancel) throws BackupException {

        // Stays false when files is null or when cancellation is seen after the last file is read.
        boolean insertOK = false;

        if(files != null) {

            // The constructor always stores an ImportedTables in this.fileHandler, so this cast holds
            // for every instance.
            ImportedTables tables = (ImportedTables) this.fileHandler;

            // A path whose name matches none of the five table names is ignored. If two paths
            // share a name, the later read replaces the earlier table.
            for(String filename : files) {

                // Cancellation is polled only between files, so a file that is already being read
                // is finished before the next check.
                if(!cancel.isCancelled()) {

                    // The comparison uses the result of FileUtils.getFileName, not the full path.
                    String filenameOnly = FileUtils.getFileName(filename);

                    if(filenameOnly.equals(versionInfo.getFileName(BackupFile.FILE_CATEGORIES))) {

                        tables.categories = readCategories(filename);

                    } else if(filenameOnly.equals(versionInfo.getFileName(BackupFile.FILE_LISTS))) {

                        tables.lists = readLists(filename);

                    } else if(filenameOnly.equals(versionInfo.getFileName(BackupFile.FILE_ITEMS))) {

                        tables.items = readItems(filename);

                    } else if(filenameOnly.equals(versionInfo.getFileName(BackupFile.FILE_LIST_ITEMS))) {

                        tables.listItems = readListItems(filename);

                    } else if(filenameOnly.equals(versionInfo.getFileName(BackupFile.FILE_SETTINGS))) {

                        tables.settings = readSettings(filename);
                    }

                } else {
                    // Returns without writing anything; tables read so far stay in fileHandler.
                    return false;
                }
            }

            if(!cancel.isCancelled()) {

                // Every one of the five tables must have been read by now, otherwise importFileOf
                // throws.
                insertOK = importFileOf(tables);
            }
        }

        return insertOK;
    }

    /**
     * Writing data from tables to Database
     *
     * @return Inserting was OK
     * @throws BackupException Problem with data
     */
    @Override
    protected boolean importFileOf(BackupTask task) throws BackupException {

        // Reads the tables from fileHandler, not from the task argument; importFile passes that
        // same object, so both agree on that path.
        ImportedTables tables = (ImportedTables) this.fileHandler;

        // A null table means its file was not among the matched paths, since every reader returns
        // a list (possibly empty), never null. An empty CSV therefore passes this check.
        if (tables.categories == null
                || tables.lists == null
                || tables.items == null
                || tables.listItems == null
                || tables.settings == null) {

            throw new BackupException("Problem with importing table 'Database'");
        }

        boolean insertOK = false;

        try {
            // All five tables are handed to seedAll in a single call, and its boolean result
            // becomes the return value.
            insertOK = DataAccess.getInstance().getDataCache().getTransactions().seedAll(
                    tables.categories, tables.lists, tables.items, tables.listItems, tables.settings);

        } catch (DataException e) {
            // The message of the DataException is not carried into the BackupException.
            throw new BackupException("Problem with writing data to database");
        } catch (Exception e) {
            // That`s not good
        }

        return insertOK;
    }

    /**
     * Import rows of table ListItems from csv file.
     *
     * @return Checked list items
     */
    public ArrayList<ListItem> readListItems(String filename) throws BackupException {

        ArrayList<ListItem> itemRows = new ArrayList<>();
        // Holds the last order number given per list id, counting only rows whose count() is 0.
        Map<Integer, Integer> listPositions = new HashMap<>();
        CSVReader csvReader = null;

        // The reader splits on commas with double-quote quoting, and the NUL escape character
        // keeps backslashes as plain text. If the file cannot be opened, csvReader stays null and
        // the IOException becomes a BackupException.
        try {

            // Create reader
            csvReader = new CSVReader(new FileReader(filename), ',', '"', '\0');
            boolean firstRow = true;

            // Read rows
            while (true) {

                // readNext returns null at end of file, which ends the loop. Each row, the header
                // included, must have exactly the column count the version gives for this file
                // before the header is skipped.
                String[] data = csvReader.readNext();
                if (data == null) {
                    break;
                }

                // Check count of data units
                if (data.length != versionInfo.getFileIndex(filename)) {
                    throw new BackupException("Problem with importing table 'ListItems'");
                }

                // Skip header row
                if (firstRow) {
                    // Only the first row is treated as the header; its contents are never parsed.
                    firstRow = false;

                } else {
                    // Create list unit
                    ListItem listItem = dataFactory.createFourthData(data);

                    // Check position
                    if (listItem.count() == 0) {

                        // Example: three count-0 rows for list 7 get list order 1, 2 and 3 in file
                        // order, while the first such row for list 9 starts again at 1. Rows with
                        // a nonzero count keep the order the parser gave them and do not advance
                        // the counter.
                        final Integer listId = listItem.getListId();
                        Integer listPosition = listPositions.get(listId);
                        if (listPosition == null) {
                            listPosition = 0;
                        }
                        listPosition++;
                        listPositions.put(listId, listPosition);

                        listItem.setListOrder(listPosition);
                    }

                    // Validate by rules
                    if (!Validator.validateListItem(listItem)) {
                        // Validation failed
                        throw ValidationErrors.createForItem(listItem);
                    }

                    // A row is added only after it passes validation; the first invalid row aborts
                    // the whole table with an exception.
                    itemRows.add(listItem);
                }
            }

        } catch (IOException ex) {
            throw new BackupException("Problem with importing table 'ListItems'");
        } finally {
            // Runs on success and on every exception, so the file is released even when a row
            // fails.
            closeReader(csvReader);
        }

        return itemRows;
    }

    /**
     * Import rows of table Items from csv file.
     *
     * @return Checked item
     */
    public ArrayList<Product> readItems(String filename) throws BackupException {

        // Same flow as readListItems but without the ordering step. Rows become Products through
        // createThirdData and are checked by Validator.validateItem.
        ArrayList<Product> itemRows = new ArrayList<>();
        CSVReader csvReader = null;

        try {

            // Create reader
            csvReader = new CSVReader(new FileReader(filename), ',', '"', '\0');
            boolean firstRow = true;

            // Read rows
            while (true) {

                String[] data = csvReader.readNext();
                if (data == null) {
                    break;
                }

                // Check count of data units
                if (data.length != versionInfo.getFileIndex(filename)) {
                    throw new BackupException("Problem with importing table 'Items'");
                }

                // Skip header row
                if (firstRow) {
                    firstRow = false;

                } else {
                    // Create item unit
                    Product item = dataFactory.createThirdData(data);

                    // Validate by rules
                    if (!Validator.validateItem(item)) {
                        // Validation failed
                        throw ValidationErrors.createForItem(item);
                    }

                    itemRows.add(item);
                }
            }

        } catch (IOException ex) {
            throw new BackupException("Problem with importing table 'Items'");
        } finally {
            closeReader(csvReader);
        }

        return itemRows;
    }

    /**
     * Import rows of table Lists from csv file.
     *
     * @return Checked list
     */
    public ArrayList<Plan> readLists(String filename) throws BackupException {

        // Same read, count, skip-header and validate flow, building Plans through createSecondData
        // and checking them with Validator.validatePlan.
        ArrayList<Plan> listRows = new ArrayList<>();
        CSVReader csvReader = null;

        try {

            // Create reader
            csvReader = new CSVReader(new FileReader(filename), ',', '"', '\0');
            boolean firstRow = true;

            // Read rows
            while (true) {

                String[] data = csvReader.readNext();
                if (data == null) {
                    break;
                }

                // Check count of data units
                if (data.length != versionInfo.getFileIndex(filename)) {
                    throw new BackupException("Problem with importing table 'Lists'");
                }

                // Skip header row
                if (firstRow) {
                    firstRow = false;

                } else {
                    // Create list unit
                    Plan list = dataFactory.createSecondData(data);

                    // Validate by rules
                    if (!Validator.validatePlan(list)) {
                        // Validation failed
                        throw ValidationErrors.createForItem(list);
                    }

                    listRows.add(list);
                }
            }

        } catch (IOException ex) {
            throw new BackupException("Problem with importing table 'Lists'");
        } finally {
            closeReader(csvReader);
        }

        return listRows;
    }

    /**
     * Import rows of table Categories from csv file.
     *
     * @return Checked category
     */
    public ArrayList<Category> readCategories(String filename) throws BackupException {

        // Same flow, building rows through createFirstData; categories are checked with
        // validateVisibleRecord, not a category-specific rule.
        ArrayList<Category> categoryRows = new ArrayList<>();
        CSVReader csvReader = null;

        try {

            // Create reader
            csvReader = new CSVReader(new FileReader(filename), ',', '"', '\0');
            boolean firstRow = true;

            // Read rows
            while (true) {

                String[] data = csvReader.readNext();
                if (data == null) {
                    break;
                }

                // Check count of data units
                if (data.length != versionInfo.getFileIndex(filename)) {
                    throw new BackupException("Problem with importing table 'Categories'");
                }

                // Skip header row
                if (firstRow) {
                    firstRow = false;

                } else {
                    // Create category unit
                    Category category = dataFactory.createFirstData(data);

                    // Validate by rules
                    if (!Validator.validateVisibleRecord(category)) {
                        // Validation failed
                        throw ValidationErrors.createForItem(category);
                    }

                    categoryRows.add(category);
                }
            }

        } catch (IOException ex) {
            throw new BackupException("Problem with importing table 'Categories'");
        } finally {
            closeReader(csvReader);
        }

        return categoryRows;
    }

    /**
     * Import settings from csv
     *
     * @return Project settings
     */
    public ArrayList<Property> readSettings(String filename) throws BackupException {

        // Same flow for settings, building each Property from the row and checking it with
        // Validator.validateProperty.
        ArrayList<Property> settingRows = new ArrayList<>();
        CSVReader csvReader = null;

        try {

            // Create reader
            csvReader = new CSVReader(new FileReader(filename), ',', '"', '\0');
            boolean firstRow = true;

            // Read rows
            while (true) {

                String[] data = csvReader.readNext();
                if (data == null) {
                    break;
                }

                // Check count of data units
                if (data.length != versionInfo.getFileIndex(filename)) {

                    throw new BackupException("Problem with importing table 'Settings'");
                }

                // Skip header row
                if (firstRow) {
                    firstRow = false;

                } else {
                    // Create list unit
                    Property settingRaw = dataFactory.createFifthData(data);

                    // Validate by rules
                    if (!Validator.validateProperty(settingRaw)) {
                        // Validation failed
                        throw ValidationErrors.createForItem(settingRaw);
                    }

                    settingRows.add(settingRaw);
                }
            }

        } catch (IOException ex) {

            throw new BackupException("Problem with importing table 'Settings'");
        } finally {
            closeReader(csvReader);
        }

        return settingRows;
    }

    /**
     * Shared by every reader's finally block and accepts the null left by a failed open. A failure
     * while closing is swallowed so it cannot replace the read's result or its exception.
     */
    private static void closeReader(CSVReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
                // Nothing more to do
            }
        }
    }

    /**
     * Model for imported table data
     */
    private class ImportedTables extends BackupTask {

        // Tables
        public ArrayList<Category> categories = null;
        /**
         * Each table stays null until its file is read, and importFileOf rejects the import if any
         * is still null.
         */
        public ArrayList<Plan> lists = null;
        public ArrayList<Product> items = null;
        public ArrayList<ListItem> listItems = null;
        public ArrayList<Property> settings = null;
    }
}
