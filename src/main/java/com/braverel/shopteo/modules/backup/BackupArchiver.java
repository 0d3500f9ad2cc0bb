/*
 * Writes and reads the app's backup archives, and prunes old ones. To export, call run, which
 * writes the data files through BackupExporter into workFiles; then call finish, which adds an
 * info.json file and compresses everything into archivePath. To import, call process, which
 * unpacks an archive into workFiles, reads and validates its info, and imports through the table
 * importer that matches the format version. getFileNames lists the backups on disk ordered by
 * their parsed date, and release deletes every one past the fifth. cleanUp removes the working
 * files and reset removes the archive, so the two fields are the state shared across these calls.
 */
package com.braverel.shopteo.modules.backup;

import com.braverel.shopteo.common.BackupFeatures;
import com.braverel.shopteo.definitions.classes.CancelToken;
import com.braverel.shopteo.definitions.exceptions.BackupException;
import com.braverel.shopteo.modules.backup.export2.BackupExporter;
import com.braverel.shopteo.modules.backup.export.ExportCategories;
import com.braverel.shopteo.modules.backup.export.ExportTable;
import com.braverel.shopteo.modules.backup.importer2.ImportCategories;
import com.braverel.shopteo.modules.backup.importer2.ImportTable;
import com.braverel.shopteo.modules.backup.model.BackupEntry;
import com.braverel.shopteo.modules.backup.model.BackupManager;
import com.braverel.shopteo.modules.backup.model.BackupVersion;
import com.braverel.shopteo.modules.backup.model.BaseBackup;
import com.braverel.shopteo.modules.backup.model.ImportJob;
import com.braverel.shopteo.utils.DateUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BackupArchiver extends BaseBackup {

    /**
     * Path of the archive built by the last finish; run and reset set it to null, and
     * getArchivePath exposes it.
     */
    private String archivePath = null;

    /**
     * Loose files of the current operation: exported files after run, unpacked files after
     * process. cleanUp deletes them and clears the list.
     */
    private List<String> workFiles;

    public BackupArchiver(BackupManager manager) {
        super(manager);
        // Calling prepare from the constructor fills the inherited entries list before any process
        // call can look a format up.
        prepare();
    }

    @Override
    protected void prepare() {
        entries = new ArrayList<>();
        // Each entry pairs a version key with its format descriptor; createForVersion returns null
        // for other numbers, so only versions 6 and 9 are registered.
        AbstractMap.SimpleEntry<Integer, BackupVersion> v6_ = new AbstractMap.SimpleEntry<>(6, BackupFormatFactory.createForVersion(6));
        entries.add(v6_);
        AbstractMap.SimpleEntry<Integer, BackupVersion> v9_ = new AbstractMap.SimpleEntry<>(9, BackupFormatFactory.createForVersion(9));
        entries.add(v9_);
    }

    @Override
    public void run() throws BackupException {
        // Until finish succeeds, getArchivePath reports null rather than the previous export's
        // archive.
        archivePath = null;
        workFiles = new BackupExporter(manager).exportToFiles();
    }

    @Override
    public boolean finish(boolean isExternal) throws BackupException {
        // Depends on run having filled workFiles; otherwise the add throws on null.
        String infoFile = createInfoFile();
        workFiles.add(infoFile);
        String zipName = manager.backupFileName(isExternal, true);
        archivePath = manager.compressBackup(workFiles, zipName);
        // Succeeds only when compressBackup returned a non-empty path; a null or empty result
        // returns false and leaves archivePath as returned.
        return archivePath != null && !archivePath.isEmpty();
    }

    private String createInfoFile() throws BackupException {
        // The pattern gives day, short month name, four-digit year and 24-hour time with seconds,
        // in the device's formatting.
        String dateOfExport = DateUtils.formatDate(DateUtils.now(), "dd MMM yyyy HH:mm:ss");
        JSONObject obj = new JSONObject();
        try {
            // The info values are fixed literals: appVersion "1.1.3", appCode 10, dbVersion 3.
            // They are not read from the BackupFormats descriptors.
            obj.put("appVersion", "1.1.3");
            obj.put("appCode", 10);
            obj.put("dbVersion", 3);
            obj.put("date", dateOfExport);
        } catch (JSONException e) {
            // The JSON error is rethrown as BackupException, so callers of finish handle a single
            // exception type.
            throw new BackupException("Problem with creating info file");
        }
        String text = obj.toString();
        // The path written by manager.writeCsv is what finish appends to workFiles, so info.json
        // ends up inside the archive.
        return manager.writeCsv(text, "info.json");
    }

    @Override
    public boolean process(String archivePath, CancelToken cancelToken) throws BackupException {
        boolean success = false;
        // Cancellation is checked twice: before unpacking, and again between choosing the importer
        // and importing. A cancel at either point leaves success false.
        if (!cancelToken.isCancelled()) {
            workFiles = manager.decompressBackup(archivePath);
            BackupEntry backupEntry = readInfo(workFiles);
            if (!validateBackup(workFiles, backupEntry)) {
                // A backup that fails validation returns false and does not throw; only an
                // unsupported version throws.
                return success;
            }
            // The importer is picked from the format's getVersion, the 6 or 9 it was created for.
            BackupVersion format = findEntry(backupEntry.getId());
            // createImporter returns null for any format version other than 6 or 9, which becomes
            // the IMPORT_FROM_THIS_VERSION_NOT_SUPPORTED error below.
            ImportJob task = createImporter(backupEntry, format);
            if (task == null) {
                throw new BackupException("Import from this version is not supported",
                        BackupFeatures.Errors.ErrorCode.IMPORT_FROM_THIS_VERSION_NOT_SUPPORTED);
            }
            if (!cancelToken.isCancelled()) {
                success = task.importFile(cancelToken);
            }
        }
        return success;
    }


    /**
     * Version 6 uses ExportTable with ExportCategories, and version 9 uses ImportTable with
     * ImportCategories. Both importers receive workFiles, so this must run after decompressBackup
     * has filled it.
     */
    private ImportJob createImporter(BackupEntry entry, BackupVersion format) {
        ImportJob result = null;
        switch (format.getVersion()) {
            case 6:
                ExportCategories categoriesEntity6 = new ExportCategories();
                result = new ExportTable(workFiles, format, categoriesEntity6);
                break;
            case 9:
                ImportCategories categoriesEntity9 = new ImportCategories();
                result = new ImportTable(workFiles, format, categoriesEntity9);
                break;
        }
        return result;
    }


    @Override
    public Map<String, String> getFileNames() {
        // Stays null when the backup directory is missing or listFiles returns null. An existing
        // directory with no matching names gives an empty map.
        Map<String, String> result = null;
        String backupDirectory = manager.backupDirectory();
        File backupDir = new File(backupDirectory);
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return manager.isBackupFileName(name);
            }
        };

        if (backupDir.exists()) {
            File[] files = backupDir.listFiles(filter);
            if (files != null) {
                result = new LinkedHashMap<>();
                List<Map.Entry<String, String>> map = new ArrayList<>();
                // Names whose date cannot be parsed get the keys "null1", "null2" and so on, so
                // two unparseable files do not overwrite each other in the map.
                int count = 1;
                for (int i = 0; i < files.length; i++) {
                    String fileName = files[i].getName();
                    String date;
                    try {
                        date = parseBackupDate(fileName);
                    } catch (BackupException e) {
                        date = "null" + count;
                        count++;
                    }
                    AbstractMap.SimpleEntry<String, String> fileEntry = new AbstractMap.SimpleEntry<>(date, fileName);
                    map.add(fileEntry);
                }
                // The LinkedHashMap keeps insertion order, so the order from sortByDate carries
                // over into the result. Two files that parse to the same date string collapse into
                // one key, and the later file's name replaces the earlier one.
                sortByDate(map);
                for (Map.Entry<String, String> fileEntry : map) {
                    result.put(fileEntry.getKey(), fileEntry.getValue());
                }
            }
        }
        return result;
    }

    @Override
    public void release() {
        Map<String, String> backups = getFileNames();
        // listBackups can return null, in which case there is nothing to prune.
        if (backups == null) {
            return;
        }
        // Which files survive depends on the order from sortByDate; for example, with seven
        // backups the entries at indexes 5 and 6 are deleted. The results of delete are not
        // checked.
        List<String> fileNames = new ArrayList<>(backups.values());
        // only the first five backups of the sorted listing are kept
        for (int i = 0; i < fileNames.size(); i++) {
            if (i >= 5) {
                String fileName = fileNames.get(i);
                String filePath = manager.backupPath(fileName);
                File file = new File(filePath);
                file.delete();
            }
        }
    }

    @Override
    public void cleanUp() {
        // The null check covers a cleanUp with no earlier run or process. After the loop,
        // manager.clearCreatedFiles is still called in every case.
        if (workFiles != null) {
            for (String path : workFiles) {
                File file = new File(path);
                file.delete();
            }
            workFiles = null;
        }
        manager.clearCreatedFiles();
    }

    @Override
    public void reset() {
        // Removes the archive that finish produced and forgets its path; when no archive path is
        // set, nothing happens.
        if (archivePath != null) {
            File archiveFile = new File(archivePath);
            archiveFile.delete();
            archivePath = null;
        }
    }

    public String getArchivePath() {
        return archivePath;
    }
}
