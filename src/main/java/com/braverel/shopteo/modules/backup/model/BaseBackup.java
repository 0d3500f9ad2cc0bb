/*
 * Base for the backup flows: it declares the lifecycle steps subclasses implement and provides
 * shared helpers for importing. readInfo finds and parses the extracted info.json into a
 * BackupEntry, and validateBackup checks the extracted files against that entry. To do this it
 * uses findEntry to pick a BackupVersion from the entries list. The static helpers locate files by
 * bare name, turn a backup file name into a display date and sort name/date pairs newest first.
 * entries must be filled before findEntry or validateBackup is called.
 */
package com.braverel.shopteo.modules.backup.model;

import com.braverel.shopteo.common.BackupFeatures.Errors.ErrorCode;
import com.braverel.shopteo.definitions.classes.CancelToken;
import com.braverel.shopteo.definitions.exceptions.BackupException;
import com.braverel.shopteo.definitions.exceptions.DateParseException;
import com.braverel.shopteo.utils.DateUtils;
import com.braverel.shopteo.utils.FileUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBackup {

    public BackupManager manager;

    /**
     * findEntry expects these pairs in ascending key order, because it stops at the first key
     * greater than the requested version.
     */
    public List<Map.Entry<Integer, BackupVersion>> entries;

    public BaseBackup(BackupManager manager) {
        this.manager = manager;
    }


    public abstract void run() throws BackupException;

    public abstract void cleanUp();

    public abstract void reset();

    public abstract boolean process(String taskName, CancelToken cancel) throws BackupException;

    protected abstract void prepare();

    public abstract boolean finish(boolean value) throws BackupException;

    public abstract Map<String, String> getFileNames();

    public abstract void release();


    /**
     * Matches the bare name exactly against "info.json"; if no extracted file has that name, a
     * BackupException is thrown.
     */
    protected BackupEntry readInfo(List<String> fileNames) throws BackupException {
        String infoFile = findFileByName(fileNames, "info.json");
        if(infoFile != null && !infoFile.isEmpty()) {
            return parseInfo(infoFile);
        } else {
            throw new BackupException("Missing info file");
        }
    }

    /**
     * The casts to Integer and String throw if a field has another JSON type, and the generic
     * catch turns that, a missing key or a read failure into the same BackupException without the
     * cause.
     */
    private BackupEntry parseInfo(String fileName) throws BackupException {
        try {
            String fileText = FileUtils.readText(fileName);
            JSONObject obj = new JSONObject(fileText);
            String versionName = (String)obj.get("appVersion");
            int appCode = (Integer)obj.get("appCode");
            int dbVersion = (Integer)obj.get("dbVersion");
            String backupDate = (String)obj.get("date");
            return new BackupEntry(versionName, appCode, dbVersion, backupDate);
        } catch (JSONException e) {
            throw new BackupException("Problem with reading info file");
        } catch (Exception e) {
            throw new BackupException("Problem with reading info file");
        }
    }

    /**
     * Returns the exact match or else the entry with the largest key below dbVersion. Example with
     * keys 1, 4, 7 and dbVersion 5: res becomes entry 1, then entry 4, and key 7 ends the loop, so
     * entry 4 is returned. With dbVersion 0, the first key already ends the loop with res null,
     * and so does an empty list; both throw. A version above every key gets the last entry.
     */
    public BackupVersion findEntry(int dbVersion) throws BackupException {
        BackupVersion res = null;
        for(Map.Entry<Integer,BackupVersion> entry : entries) {
            int key = entry.getKey();
            if(dbVersion == key) {
                res = entry.getValue();
                break;
            } else if(dbVersion > key) {
                res = entry.getValue();
            }
            if(dbVersion < key) {
                break;
            }
        }
        if(res == null) {
            throw new BackupException(
                    "Import from this version is not supported",
                    ErrorCode.IMPORT_FROM_THIS_VERSION_NOT_SUPPORTED);
        }
        return res;
    }

    /**
     * Checks run in order: a non-empty file list, a valid entry, a matching version entry, a
     * version of at most 10, then the file count. The method returns true or throws, never false.
     */
    protected boolean validateBackup(List<String> files, BackupEntry entry)
            throws BackupException {
        if(files == null || files.isEmpty()) {
            throw new BackupException(
                    "Problem with decompressing backup files",
                    ErrorCode.BACKUP_FILES_VALIDATION_ERROR);
        }
        if(entry == null || !entry.isValid()) {
            throw new BackupException("Info file validation failed",
                    ErrorCode.BACKUP_FILES_VALIDATION_ERROR);
        }
        int dbVersion = entry.getId();
        // The app code of the matched BackupVersion is used as the expected number of extracted
        // files; for example, a matched app code of 5 with 6 files fails validation.
        int filesCount = findEntry(dbVersion).getAppCode();
        // findEntry runs first, so a version with no matching entry throws its error before this
        // limit is checked.
        if (dbVersion > 10) {
            throw new BackupException("Import from this version is not supported",
                    ErrorCode.IMPORT_FROM_THIS_VERSION_NOT_SUPPORTED);
        } else if(files.size() != filesCount) {
            throw new BackupException(
                    "Backup files validation error",
                    ErrorCode.BACKUP_FILES_VALIDATION_ERROR);
        }
        return true;
    }

    /**
     * Compares bare names with case-sensitive equals and returns the first matching full path, or
     * null when none matches.
     */
    public static String findFileByName(List<String> fileNames, String name) {
        String res = null;
        for(String file : fileNames) {
            String nameEntry = FileUtils.getFileName(file);
            if(nameEntry.equals(name)) {
                res = file;
                break;
            }
        }
        return res;
    }

    /**
     * Strips the "shopteo-backup-" prefix and the ".zip" suffix, then reformats the remaining
     * yyyyMMdd-HHmmss stamp into the "dd MMM yyyy HH:mm:ss" display form; a stamp that does not
     * parse becomes a BackupException.
     */
    public static String parseBackupDate(String backupName) throws BackupException {
        String processedName = backupName.replace("shopteo-backup-", "").replace(".zip", "");
        try {
            return DateUtils.reformatDate(processedName,
                    "dd MMM yyyy HH:mm:ss", "yyyyMMdd-HHmmss");
        } catch (DateParseException e) {
            throw new BackupException(e, "Backup file name invalid");
        }
    }

    /**
     * Sorts the list in place by its keys, parsed as display dates; comparing the second date to
     * the first gives newest-first order.
     */
    public static void sortByDate(List<Map.Entry<String,String>> entries) {
        Collections.sort(entries, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareEntries((Map.Entry<String,String>)o1, (Map.Entry<String,String>)o2);
            }

            public int compareEntries(Map.Entry<String,String> o1, Map.Entry<String,String> o2) {
                int res = 0;
                try {
                    String date1 = o1.getKey();
                    String date2 = o2.getKey();
                    Date firstDate = DateUtils.parseDate(date1, "dd MMM yyyy HH:mm:ss");
                    Date secondDate = DateUtils.parseDate(date2, "dd MMM yyyy HH:mm:ss");
                    res = secondDate.compareTo(firstDate);
                } catch (DateParseException e) {
                }
                return res;
            }
        });
    }
}
