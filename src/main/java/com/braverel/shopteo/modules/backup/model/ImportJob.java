/*
 * Base for importing one kind of backup data. It holds the extracted file paths, a RowParser that
 * turns rows into model objects and the BackupVersion describing the format. Subclasses implement
 * importFile, which takes a cancel token, and importFileOf, which imports through a given
 * BackupTask.
 */
package com.braverel.shopteo.modules.backup.model;

import com.braverel.shopteo.definitions.classes.CancelToken;
import com.braverel.shopteo.definitions.exceptions.BackupException;

import java.util.List;

public abstract class ImportJob {

    protected List<String> files;
    protected RowParser dataFactory;
    protected BackupVersion versionInfo;

    /**
     * Not set by the constructor, so it stays null until a subclass assigns it.
     */
    protected BackupTask fileHandler;


    public ImportJob(List<String> files,
                     RowParser dataFactory,
                     BackupVersion version) {
        this.files = files;
        this.dataFactory = dataFactory;
        this.versionInfo = version;
    }

    public abstract boolean importFile(CancelToken dialog) throws BackupException;

    protected abstract boolean importFileOf(BackupTask task) throws BackupException;

}
