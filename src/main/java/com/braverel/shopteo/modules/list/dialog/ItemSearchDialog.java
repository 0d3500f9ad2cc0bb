/*
 * Supplies the confirm dialog's item as a ListEditData holding the typed name and an empty second
 * value.
 */
package com.braverel.shopteo.modules.list.dialog;

import com.braverel.shopteo.definitions.callbacks.EditableItem;
import com.braverel.shopteo.modules.dialogs.ItemConfirmDialog;
import com.braverel.shopteo.modules.masterList.ListEditData;

public class ItemSearchDialog extends ItemConfirmDialog {

    @Override
    protected EditableItem buildItem() {
        String name = nameEditor.getText().toString();
        ListEditData data = new ListEditData(name, "");
        return data;
    }
}
