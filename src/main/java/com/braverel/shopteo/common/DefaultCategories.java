/*
 * Builds a new, mutable list of fixed category ids on each call: 1 first, then ascending ids
 * grouped by hundreds from 100 to 811, 39 entries in all. Callers may change the returned list
 * without affecting later calls.
 */
package com.braverel.shopteo.common;

import java.util.ArrayList;

public class DefaultCategories {

    public static ArrayList<Integer> getDefaultCategoryIds() {
        ArrayList<Integer> defaultCategories = new ArrayList<Integer>();
        defaultCategories.add(1);

        // The 100 group starts at 100, while each later group starts at its hundred plus one.
        defaultCategories.add(100);
        defaultCategories.add(101);
        defaultCategories.add(102);
        defaultCategories.add(103);

        defaultCategories.add(201);
        defaultCategories.add(202);
        defaultCategories.add(203);

        defaultCategories.add(301);
        defaultCategories.add(302);
        defaultCategories.add(303);
        defaultCategories.add(304);

        defaultCategories.add(401);
        defaultCategories.add(402);

        defaultCategories.add(501);
        defaultCategories.add(502);
        defaultCategories.add(503);
        defaultCategories.add(504);

        defaultCategories.add(601);
        defaultCategories.add(602);
        defaultCategories.add(603);

        defaultCategories.add(701);
        defaultCategories.add(702);
        defaultCategories.add(703);
        defaultCategories.add(704);
        defaultCategories.add(705);
        defaultCategories.add(706);
        defaultCategories.add(707);

        // The 800 group is the largest, with eleven ids from 801 to 811.
        defaultCategories.add(801);
        defaultCategories.add(802);
        defaultCategories.add(803);
        defaultCategories.add(804);
        defaultCategories.add(805);
        defaultCategories.add(806);
        defaultCategories.add(807);
        defaultCategories.add(808);
        defaultCategories.add(809);
        defaultCategories.add(810);
        defaultCategories.add(811);

        return defaultCategories;
    }
}
