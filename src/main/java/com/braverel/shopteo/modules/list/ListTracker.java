/*
 * Static helpers that record lists, events and views in the data cache. Events and lists without
 * entities share upsertByName and differ only by its target and flag arguments. Views are stored
 * with replaceEntry under the tag "list" or "template".
 */
package com.braverel.shopteo.modules.list;

import com.braverel.shopteo.database.DataAccess;

import java.util.ArrayList;

public class ListTracker {

    public static int trackList(String name, ArrayList<ListEntity> entities) {
        int id;
        // A list with entities is created together with them. A null or empty list falls back to
        // an upsert by name with a null target and the flag set to true.
        if (entities != null && !entities.isEmpty()) {
            id = DataAccess.getInstance().getDataCache().createListWithItems(name, entities);
        } else {
            id = DataAccess.getInstance().getDataCache().upsertByName(name, null, true);
        }
        return id;
    }

    public static int trackEvent(String action, String target) {
        return DataAccess.getInstance().getDataCache().upsertByName(
                action, target, false);
    }

    public static void trackListView(int id) {
        DataAccess.getInstance().getDataCache().replaceEntry(id, "list");
    }

    public static void trackTemplateView(int id) {
        DataAccess.getInstance().getDataCache().replaceEntry(id, "template");
    }

}
