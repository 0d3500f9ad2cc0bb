/*
 * Holds app-wide constants; appName is read when the class first loads, so App.onCreate must have
 * set the context before any use.
 */
package com.braverel.shopteo;

import com.braverel.shopteo.modules.masterList.MasterListPage;

public class AppConstants {
    public static final String appName = App.getAppContext().getResources().getString(R.string.app_name);
    public static final Class<?> homePageClass = MasterListPage.class;
}
