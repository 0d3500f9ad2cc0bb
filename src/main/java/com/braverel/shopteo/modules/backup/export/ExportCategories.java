/*
 * Subclass of BackupRowParser that declares no members of its own.
 */
package com.braverel.shopteo.modules.backup.export;

import com.braverel.shopteo.modules.backup.importer.BackupRowParser;

public class ExportCategories extends BackupRowParser {
}
