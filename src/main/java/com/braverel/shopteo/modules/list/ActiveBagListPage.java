/*
 * Single-category view of the active list with the same settings as the category page: top-level,
 * locked drawer and the active-travel navigation item. It asks AppRater for a rating prompt only
 * when the showRateDialog extra is true.
 */
package com.braverel.shopteo.modules.list;

import android.os.Bundle;

import com.braverel.shopteo.R;
import com.braverel.shopteo.modules.AppRater;

/**
 * Active travel - single category
 */
public class ActiveBagListPage extends FragmentListPage {
    @Override
    protected int getDefaultItemId() {
        return R.id.main_nav_active_travel;
    }

    @Override
    protected boolean isDrawerLocked() {
        return true;
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        final boolean showRateDialog = getIntent().getBooleanExtra("showRateDialog", false);
        if (showRateDialog) {
            AppRater.rateIfDue(this);
        }
    }
}
