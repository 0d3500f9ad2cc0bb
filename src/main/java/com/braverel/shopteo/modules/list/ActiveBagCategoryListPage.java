/*
 * Category view of the active list: a top-level page with a locked drawer and the active-travel
 * navigation item. It asks AppRater for a rating prompt only when started with the showRateDialog
 * extra set to true.
 */
package com.braverel.shopteo.modules.list;

import android.os.Bundle;

import com.braverel.shopteo.R;
import com.braverel.shopteo.modules.AppRater;
import com.braverel.shopteo.modules.list.category.CategoryViewerPage;

/**
 * Active travel - list in categories enabled
 */
public class ActiveBagCategoryListPage extends CategoryViewerPage {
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
