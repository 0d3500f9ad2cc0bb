/*
 * Builds list descriptors from stored Plan records: a ListEntry for a list page, or a
 * MasterListItem that carries the list's entities.
 */
package com.braverel.shopteo.modules.list;

import java.util.ArrayList;

import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.model.Plan;
import com.braverel.shopteo.modules.masterList.MasterListItem;

/**
 * Creates list info used by list fragment to tell which type of list it is
 *
 */
public class ListFactory {
    public static ListEntry loadList(int listId) {
        final Plan plan = DataAccess.getInstance().getListById(listId);
        final String pageTitle = plan.getName();
        final String creationDate = plan.getDateStart();
        // Only a plan whose type is exactly "template" counts as a template. listId must name an
        // existing plan, since the lookup result is used without a null check.
        final boolean isDefaultTemplate = plan.getType().equals("template");

        return new ListEntry(listId, pageTitle, creationDate, isDefaultTemplate);
    }

    public static MasterListItem toMasterList(Plan item) {
        // The same type test decides which kind of entities is loaded for the master list item.
        final boolean isSharedList = item.getType().equals("template");
        ArrayList<ListEntity> products = DataAccess.getInstance().getListsByKind(item.getId(), isSharedList);

        MasterListItem listItem = new MasterListItem(item.getId(), item.getName(), item.getType(), item.getDateStart());
        listItem.setItems(products);

        return listItem;
    }

}
