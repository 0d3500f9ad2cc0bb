/*
 * Builds Category instances through two static overloads: the shorter one passes 0 for the hidden
 * flag, and the longer one passes it through.
 */
package com.braverel.shopteo.catalog.items;

import com.braverel.shopteo.model.Category;

public class CategoryFactory {

    public static Category create(int id, String name, int added, int listOrder) {
        return new Category(id, name, added, listOrder, 0);
    }

    public static Category create(int id, String name, int added, int listOrder, int hidden) {
        return new Category(id, name, added, listOrder, hidden);
    }
}
