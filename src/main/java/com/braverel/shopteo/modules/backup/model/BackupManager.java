/*
 * Works out where backup files live and moves files between the backup directory and the app
 * cache. Archive, CSV and stream helpers write into the cache, or into the backup directory when a
 * LOCAL archive is compressed. The storage kind picks external or internal cache. The location
 * picks where compressBackup puts the zip. Paths written by saveStream are collected in
 * createdFiles until clearCreatedFiles deletes them, so a caller should clear once it no longer
 * needs those copies.
 */
package com.braverel.shopteo.modules.backup.model;

import android.os.Environment;

import com.braverel.shopteo.App;
import com.braverel.shopteo.common.BackupFeatures;
import com.braverel.shopteo.definitions.exceptions.BackupException;
import com.braverel.shopteo.utils.DateUtils;
import com.braverel.shopteo.utils.FileUtils;
import java.util.regex.Pattern;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BackupManager
{
    public static enum StorageKind { EXTERNAL, INTERNAL }
    public static enum BackupLocation { LOCAL, REMOTE }

    private StorageKind storageKind;
    private BackupLocation location;

    private List<String> createdFiles;

    public BackupManager(StorageKind storageKind, BackupLocation location)
    {
        this.storageKind = storageKind;
        this.location = location;
        createdFiles = new ArrayList<>();
    }

    /**
     * Starts with the external storage root and keeps it for the EXTERNAL case, so both storage
     * kinds return that same root.
     */
    private String externalDirectory()
    {
        String path = Environment.getExternalStorageDirectory().getPath();
        switch (storageKind)
        {
            case EXTERNAL:
                path = Environment.getExternalStorageDirectory().getPath();
                break;
            default:
                break;
        }
        return path;
    }

    /**
     * Gives the external root followed by ShopTeo and backup, joined with the platform separator.
     */
    public String backupDirectory()
    {
        return externalDirectory() + File.separator + "ShopTeo" + File.separator + "backup";
    }

    public String backupPath(String backupName)
    {
        return backupDirectory() + File.separator + backupName;
    }

    /**
     * A non-fixed, compressed name is shopteo-backup- plus a yyyyMMdd-HHmmss timestamp plus .zip,
     * which isBackupFileName accepts. The fixed name shopteo-backup.zip does not match that
     * pattern, so decompressBackup would reject it.
     */
    public String backupFileName(boolean fixedName, boolean compressed)
    {
        String fileName;
        if(fixedName)
        {
            fileName = "shopteo-backup";
        }
        else
        {
            fileName = "shopteo-backup-" +
                    DateUtils.formatDate(DateUtils.now(), "yyyyMMdd-HHmmss");
        }
        if(compressed)
        {
            fileName += ".zip";
        }
        return fileName;
    }

    public String tempArchiveName()
    {
        return "shopteo-backup-tmp" + ".zip";
    }

    /**
     * Writes the CSV into the cache directory and returns its path. On an IOException it deletes
     * the partly written file and throws BackupException. The file is not added to createdFiles,
     * so clearCreatedFiles will not remove it.
     */
    public String writeCsv(String content, String fileName) throws BackupException
    {
        String cachePath = cacheDirectory();
        File csvFile = new File(cachePath, fileName);
        try
        {
            csvFile.createNewFile();
            FileUtils.writeText(content, csvFile);
            return csvFile.getPath();
        }
        catch (IOException e)
        {
            csvFile.delete();
        }
        throw new BackupException("Problem with writing to CSV file");
    }

    /**
     * The path is recorded only after the copy succeeds, so an IOException from the copy leaves
     * nothing to clear.
     */
    public String saveStream(InputStream inputStream, String fileName) throws IOException
    {
        String filePath = cachePathFor(fileName);
        FileUtils.copyStreamToFile(inputStream, filePath);
        createdFiles.add(filePath);
        return filePath;
    }

    /**
     * A LOCAL archive goes to the backup directory, which may throw if external storage is not
     * mounted. A REMOTE archive goes to the cache. The full zip path is returned.
     */
    public String compressBackup(List<String> paths, String zipName) throws BackupException
    {
        String dirPath = null;
        if(location == BackupLocation.LOCAL)
        {
            dirPath = ensureBackupDirectory();
        }
        else if(location == BackupLocation.REMOTE)
        {
            dirPath = cacheDirectory();
        }
        String zipPath = dirPath + File.separator + zipName;
        try
        {
            FileUtils.zipFiles(paths, zipPath);
        }
        catch (IOException e)
        {
            // Removes a partly written zip so a broken archive is not left behind under a valid
            // name.
            if(zipPath != null && !zipPath.isEmpty())
            {
                File zip = new File(zipPath);
                zip.delete();
            }
            throw new BackupException("Problem with compressing backup files");
        }
        return zipPath;
    }

    /**
     * Unzips into the cache directory and returns the extracted paths as FileUtils reports them.
     */
    public ArrayList<String> decompressBackup(String zipFilePath) throws BackupException
    {
        String dirPath = cacheDirectory();
        File backupFile = new File(zipFilePath);
        // The file must exist and its name must match the timestamped or temp pattern, so a
        // renamed or fixed-name zip is refused before any extraction.
        if (!backupFile.exists() || !isBackupFileName(backupFile.getName()))
        {
            throw new BackupException("Backup file does not exist");
        }

        ArrayList<String> filePaths = null;
        try
        {
            filePaths = FileUtils.unzipFiles(zipFilePath, dirPath);
        }
        catch (IOException e)
        {
            throw new BackupException("Problem with decompressing backup files");
        }

        return filePaths;
    }

    /**
     * Returns the backup directory path, creating it if needed. The SD_CARD_IS_NOT_MOUNTED code
     * thrown here is the one the export task turns into a user message.
     */
    private String ensureBackupDirectory() throws BackupException
    {
        if (!isExternalMounted())
        {
            throw new BackupException("External storage is not mounted",
                    BackupFeatures.Errors.ErrorCode.SD_CARD_IS_NOT_MOUNTED);
        }

        String dirPath = backupDirectory();
        File backupDir = new File(dirPath);
        if (!backupDir.exists())
        {
            backupDir.mkdirs();
        }

        // A second existence check catches mkdirs failing without an exception.
        if(!backupDir.exists())
        {
            throw new BackupException("Problem with creating backup directory");
        }

        return dirPath;
    }

    /**
     * Accepts, for example, shopteo-backup- followed by 8 digits, a dash, 6 digits and .zip, or
     * shopteo-backup-tmp.zip. Null yields false.
     */
    public boolean isBackupFileName(String name)
    {
        return name != null
                && Pattern.matches("(shopteo-backup-[\\d]{8}-[\\d]{6}|shopteo-backup-tmp).zip", name);
    }

    public boolean isExternalMounted()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private String cachePathFor(String fileName)
    {
        return cacheDirectory() + File.separator + fileName;
    }

    /**
     * The external cache is used only when the kind is EXTERNAL and the media is mounted. In every
     * other case, including all INTERNAL managers, the internal cache is used.
     */
    public String cacheDirectory()
    {
        if(isExternalMounted() && storageKind == StorageKind.EXTERNAL)
        {
            return App.getInstance().getExternalCacheDir().getPath();
        }

        return App.getInstance().getCacheDir().getPath();
    }

    /**
     * Deletion results are ignored. The list is then replaced, so a second call does not try the
     * same paths again.
     */
    public void clearCreatedFiles()
    {
        for(String filePath : createdFiles)
        {
            if(filePath != null && !filePath.isEmpty())
            {
                File file = new File(filePath);
                file.delete();
            }
        }
        createdFiles = new ArrayList<>();
    }
}
