/*
 * Subclass of BackupImporter whose only member is a constructor that passes the line group, backup
 * version and row parser unchanged to the parent.
 */
package com.braverel.shopteo.modules.backup.export;

import com.braverel.shopteo.modules.backup.importer.BackupImporter;
import com.braverel.shopteo.modules.backup.model.BackupVersion;
import com.braverel.shopteo.modules.backup.model.RowParser;

import java.util.List;

public class ExportTable extends BackupImporter {

    public ExportTable(List<String> linesGroup,
                       BackupVersion version,
                       RowParser parser) {

        super(linesGroup, version, parser);
    }
}
