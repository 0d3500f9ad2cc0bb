/*
 * Confirmation dialog for exporting that shows a localized title and an explanatory message, both
 * taken from string resources.
 */
package com.braverel.shopteo.modules.backup.dialogs;

import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.dialogs.ConfirmDialog;

public class ExportInfoDialog extends ConfirmDialog {

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.common_dialog_export);
    }

    @Override
    protected String getMessage() {
        return getString(R.string.backup_page_dialog_export_info);
    }
}
