/*
 * List entry with a check flag, an optional icon resource id and a count, built directly or copied
 * field by field from another CheckableItem. getDescriptionId and getDescription return the
 * inherited type and title fields.
 */
package com.braverel.shopteo.modules.checklist;

import com.braverel.shopteo.modules.list.classes.ListItem;

public class CheckableItem extends ListItem {

    private boolean checked;
    private Integer iconResId;

    private int count;

    public CheckableItem(int id, String name, Integer iconResId, boolean checked, int counter) {
        super(id, name);
        this.iconResId = iconResId;
        this.checked = checked;
        // ChecklistManager passes -1 for plain lists and the stored position for template lists.
        this.count = counter;

    }

    public CheckableItem(CheckableItem src) {
        super(src);
        this.iconResId = src.iconResId;
        this.checked = src.checked;
        this.count = src.count;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public int getDescriptionId() {
        return type;
    }

    @Override
    public String getDescription() {
        return title;
    }

    public int getCount(){
        return count;
    }


    @Override
    public com.braverel.shopteo.definitions.callbacks.ListItem copy() {
        return new CheckableItem(this);
    }
}
