/*
 * Holds a shared preference key name and the id string used for none.
 */
package com.braverel.shopteo.database;

public class PrefKeys {


    public static String ACTIVE_TRAVEL_ID_KEY = "ACTIVE_TRAVEL_ID";

    public static String NONE_ID = "0";

}
