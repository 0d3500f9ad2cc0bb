/*
 * Turns one CSV row, already split into strings, into each of the five backup models. Numeric
 * columns are parsed with Integer.parseInt or Float.parseFloat, and text columns are passed
 * through unchanged. A number that fails to parse becomes a BackupException naming the table. The
 * importer calls these methods after checking the row's column count and before validation.
 */
package com.braverel.shopteo.modules.backup.importer;

import com.braverel.shopteo.catalog.items.CategoryFactory;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.model.ListItem;
import com.braverel.shopteo.model.Plan;
import com.braverel.shopteo.model.Product;
import com.braverel.shopteo.model.Property;
import com.braverel.shopteo.definitions.exceptions.BackupException;
import com.braverel.shopteo.modules.backup.BackupFormats.BackupFormat;
import com.braverel.shopteo.modules.backup.model.RowParser;

public class BackupRowParser implements RowParser {

    // Factory
    private BackupFormat factory;

    public BackupRowParser() {
        factory = BackupFormat.create();
    }

    /**
     * Columns 0, 2 and 3 are integers and column 1 is text; the model is built through
     * CategoryFactory instead of a constructor.
     */
    @Override
    public Category createFirstData(String[] data) throws BackupException {
        Category category;
        try {
            category = CategoryFactory.create(
                    Integer.parseInt(data[0]),
                    data[1],
                    Integer.parseInt(data[2]),
                    Integer.parseInt(data[3]));
        } catch (NumberFormatException e) {
            // Parsing failed
            throw new BackupException("Problem with importing table 'Categories'");
        }
        return category;
    }

    @Override
    public Plan createSecondData(String[] data) throws BackupException {
        Plan listRaw;
        try {
            // Columns 0 and 4 are integers, and columns 1 to 3 stay text.
            listRaw = new Plan(
                    Integer.parseInt(data[0]),
                    data[1],
                    data[2],
                    data[3],
                    Integer.parseInt(data[4]));

        } catch (NumberFormatException e) {
            // Parsing failed
            throw new BackupException("Problem with importing table 'Lists'");
        }
        return listRaw;
    }

    @Override
    public Product createThirdData(String[] data) throws BackupException {
        Product item;
        try {
            // Constructor order is not column order: column 6 is passed before columns 4 and 5.
            // Column 5 is the only float, and column 4 stays text.
            item = new Product(
                    Integer.parseInt(data[0]),
                    data[1],
                    Integer.parseInt(data[2]),
                    Integer.parseInt(data[3]),
                    Integer.parseInt(data[6]),
                    data[4],
                    Float.parseFloat(data[5]),
                    Integer.parseInt(data[7]));
        } catch (NumberFormatException e) {
            // Parsing failed
            throw new BackupException("Problem with importing table 'Items'");
        }
        return item;
    }

    @Override
    public ListItem createFourthData(String[] data) throws BackupException {
        ListItem listItem;
        try {
            // Columns 6, 7 and 8 are passed before column 5, and column 8 is parsed as a float.
            // Columns 2, 4, 7 and 9 stay text, and the others are integers.
            listItem = new ListItem(
                    Integer.parseInt(data[0]),
                    Integer.parseInt(data[1]),
                    data[2],
                    Integer.parseInt(data[3]),
                    data[4],
                    Integer.parseInt(data[6]),
                    data[7],
                    Float.parseFloat(data[8]),
                    Integer.parseInt(data[5]),
                    data[9],
                    Integer.parseInt(data[10]));
        } catch (NumberFormatException e) {
            // Parsing failed
            throw new BackupException("Problem with importing table 'ListItems'");
        }
        return listItem;
    }

    @Override
    public Property createFifthData(String[] data) throws BackupException {
        Property settingRaw;
        try {
            // Both columns are passed as text, so no number is parsed for a setting.
            settingRaw = new Property(
                    data[0],
                    data[1]);
        } catch (NumberFormatException e) {
            // Parsing failed
            throw new BackupException("Problem with importing table 'Settings'");
        }
        return settingRaw;
    }
}
