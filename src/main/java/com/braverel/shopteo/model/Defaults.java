/*
 * Supplies fixed sets of category ids and the name of the essentials template.
 */
package com.braverel.shopteo.model;

import android.content.Context;

import com.braverel.shopteo.App;
import com.braverel.shopteo.R;

import java.util.ArrayList;
import java.util.Collections;

public class Defaults {
    /**
     * This is read once, when the class is initialized, so the app context must be available
     * before any member here is first used.
     */
    private static Context context = App.getAppContext();

    public static class Essentials {
        public static final String essentialsName = context.getString(R.string.template_item__essentials);

        public static ArrayList<Integer> essentialIds() {
            ArrayList<Integer> catIds = new ArrayList<>();
            catIds.add(1);

            return catIds;
        }
    }

    public static class AllCategories {
        public static ArrayList<Integer> allIds() {
            ArrayList<Integer> ids = new ArrayList<>();

            // The 27 ids cover 0 through 26, and after sorting they come back in ascending order.
            Collections.addAll(ids, 0, 15, 18, 21, 22, 16, 11, 7, 17, 3, 8, 2, 12, 1, 5, 9, 10, 14, 6, 4, 19, 23, 20, 24, 13, 26, 25);
            Collections.sort(ids);

            return ids;
        }

    }

}
