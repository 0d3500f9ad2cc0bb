/*
 * Converts one tokenized row of the Categories backup table into a Category through
 * CategoryFactory, and turns any non-numeric number column into a BackupException that names the
 * table.
 */
package com.braverel.shopteo.modules.backup.importer2;

import com.braverel.shopteo.catalog.items.CategoryFactory;
import com.braverel.shopteo.model.Category;
import com.braverel.shopteo.definitions.exceptions.BackupException;
import com.braverel.shopteo.modules.backup.BackupFormats;
import com.braverel.shopteo.modules.backup.importer.BackupRowParser;

public class ImportCategories extends BackupRowParser {

    private BackupFormats.BackupFormatV9 cache;

    public ImportCategories() {
        cache = new BackupFormats.BackupFormatV9();
    }

    @Override
    public Category createFirstData(String[] lineTokens) throws BackupException {

        // Needs at least five tokens: 0, 2, 3 and 4 are parsed as ints and 1 is passed as text.
        // E.g. ["3","Fruit","0","1","2"] gives create(3, "Fruit", 0, 1, 2). Too few tokens throw
        // ArrayIndexOutOfBoundsException, which is not converted here.
        try {
            // columns of a row of the Categories table
            return CategoryFactory.create(
                    Integer.parseInt(lineTokens[0]),
                    lineTokens[1],
                    Integer.parseInt(lineTokens[2]),
                    Integer.parseInt(lineTokens[3]),
                    Integer.parseInt(lineTokens[4])
            );

        } catch (NumberFormatException ex) {
            throw new BackupException("Problem with importing table "
                    + "'" + "Categories" + "'");
        }
    }
}
