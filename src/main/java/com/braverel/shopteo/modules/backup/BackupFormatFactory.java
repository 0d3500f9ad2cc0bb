/*
 * Builds BackupVersion descriptors for the backup formats. createForVersion picks a BackupFormats
 * class for version 6 or 9. buildFormat copies that format's app code and schema version and fills
 * two maps: one from each BackupFile kind to its file name, and one from each file name to its
 * table id.
 */
package com.braverel.shopteo.modules.backup;

import com.braverel.shopteo.modules.backup.BackupFormats.BackupFile;
import com.braverel.shopteo.modules.backup.BackupFormats.BackupFormat;
import com.braverel.shopteo.modules.backup.BackupFormats.BackupFormatV6;
import com.braverel.shopteo.modules.backup.BackupFormats.BackupFormatV9;
import com.braverel.shopteo.modules.backup.model.BackupVersion;

import java.util.HashMap;
import java.util.Map;

public class BackupFormatFactory {


    /**
     * Returns null for any version other than 6 or 9; callers get no error, only the null.
     */
    public static BackupVersion createForVersion(int version) {
        BackupVersion result = null;
        switch (version) {
            case 6:
                BackupFormat v6 = new BackupFormatV6();
                result = buildFormat(version, v6);
                break;
            case 9:
                BackupFormat v9 = new BackupFormatV9();
                result = buildFormat(version, v9);
                break;
        }
        return result;
    }

    private static BackupVersion buildFormat(int version, BackupFormat format) {
        BackupVersion result = new BackupVersion(version);
        // getVersion is not overridden by BackupFormatV6 or BackupFormatV9, so both get app code 6
        // and schema 5. Only the version passed to the constructor and the table ids differ
        // between them.
        result.setAppCode(format.getVersion());
        result.setDbVersion(format.getSchemaVersion());

        String categoriesFile = format.getFileName(BackupFile.FILE_CATEGORIES);

        String listsFile = format.getFileName(BackupFile.FILE_LISTS);
        String itemsFile = format.getFileName(BackupFile.FILE_ITEMS);
        String listItemsFile = format.getFileName(BackupFile.FILE_LIST_ITEMS);
        String settingsFile = format.getFileName(BackupFile.FILE_SETTINGS);
        Map<BackupFile, String> files = new HashMap<>();
        files.put(BackupFile.FILE_CATEGORIES, categoriesFile);
        files.put(BackupFile.FILE_LISTS, listsFile);
        files.put(BackupFile.FILE_ITEMS, itemsFile);
        files.put(BackupFile.FILE_LIST_ITEMS, listItemsFile);
        files.put(BackupFile.FILE_SETTINGS, settingsFile);

        result.setFileNames(files);

        // The second map is keyed by file name. For version 9, categories.csv and lists.csv both
        // map to 5, while version 6 maps categories.csv to 4. The five file names are distinct, so
        // no key overwrites another.
        Map<String, Integer> tables = new HashMap<>();
        tables.put(categoriesFile, format.getTableId(BackupFile.FILE_CATEGORIES));
        tables.put(listsFile, format.getTableId(BackupFile.FILE_LISTS));
        tables.put(itemsFile, format.getTableId(BackupFile.FILE_ITEMS));
        tables.put(listItemsFile, format.getTableId(BackupFile.FILE_LIST_ITEMS));
        tables.put(settingsFile, format.getTableId(BackupFile.FILE_SETTINGS));

        result.setFileIndexes(tables);

        return result;
    }
}
