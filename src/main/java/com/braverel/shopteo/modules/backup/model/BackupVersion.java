/*
 * Holds the metadata for one backup format version: its number, an app code, a database version, a
 * map from bare file names to indexes, and a map from backup file kinds to file names. The setters
 * replace each field or map as a whole, and the getters only look values up.
 */
package com.braverel.shopteo.modules.backup.model;

import com.braverel.shopteo.modules.backup.BackupFormats;
import com.braverel.shopteo.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;

public class BackupVersion {

    private int version;
    private int appCode;
    private int dbVersion;

    private Map<String, Integer> fileIndexes = new HashMap<>();
    private Map<BackupFormats.BackupFile, String> fileNames = new HashMap<>();

    public BackupVersion(int version) {
        this.version = version;
    }

    public void setAppCode(int code) {
        this.appCode = code;
    }

    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }

    public void setFileIndexes(Map<String, Integer> indexes) {
        this.fileIndexes = indexes;
    }

    public int getAppCode() {
        return appCode;
    }

    /**
     * The path is stripped to its bare name before the lookup, so a full path and the bare name
     * give the same index; -1 means the name is not in the map.
     */
    public int getFileIndex(String fileName) {
        String simpleName = FileUtils.getFileName(fileName);
        Integer index = fileIndexes.get(simpleName);
        return index != null ? index : -1;
    }

    public void setFileNames(Map<BackupFormats.BackupFile, String> names) {
        fileNames = names;
    }

    /**
     * Returns null when no name was stored for the given kind.
     */
    public final String getFileName(BackupFormats.BackupFile file) {
        return fileNames.get(file);
    }

    public int getVersion() {
        return version;
    }
}
