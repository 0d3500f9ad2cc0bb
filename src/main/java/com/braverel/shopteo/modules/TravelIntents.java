/*
 * Writes a ListEditData's name and date text into Intent extras and rebuilds a ListEditData from
 * them. putTravel and readTravel must therefore use the same "travelName" and "dateStart" keys.
 */
package com.braverel.shopteo.modules;

import android.content.Intent;

import com.braverel.shopteo.modules.masterList.ListEditData;

public class TravelIntents {
    public static void putTravel(Intent intent, ListEditData travel) {
        intent.putExtra("travelName", travel.getName());
        intent.putExtra("dateStart", travel.getDateText());
    }

    /**
     * If either extra is absent, getStringExtra returns null and that null is passed to
     * ListEditData.
     */
    public static ListEditData readTravel(Intent intent) {
        String name = intent.getStringExtra("travelName");
        String dateStart = intent.getStringExtra("dateStart");

        return new ListEditData(name, dateStart);
    }
}
