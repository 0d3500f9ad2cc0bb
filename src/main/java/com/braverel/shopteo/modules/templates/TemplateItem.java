/*
 * Template row model: a CountedItem whose type and title mirror the given id and name, plus a
 * separate count exposed through getCount, which the list adapter displays.
 */
package com.braverel.shopteo.modules.templates;

import com.braverel.shopteo.definitions.callbacks.ListItem;
import com.braverel.shopteo.modules.list.classes.CountedItem;

public class TemplateItem extends CountedItem {

    private Integer parentId;

    private int count2;

    /**
     * Copy constructor used by copy(); it carries over parentId and the count after the base
     * fields.
     */
    public TemplateItem(TemplateItem item) {
        super(item);
        this.parentId = item.parentId;
        this.count2 = item.count2;
    }

    /**
     * The two-argument form starts the count at 0 and leaves parentId null.
     */
    public TemplateItem(int id, String name)  {
        super(id, name);
        this.type = id;
        this.title = name;
        this.parentId = null;
        this.count2 = 0;
    }

    public TemplateItem(int id, String name, int count)  {
        super(id, name);
        this.type = id;
        this.title = name;
        this.parentId = null;
        this.count2 = count;
    }

    public int getCount() {
        return count2;
    }

    @Override
    public ListItem copy() {
        return new TemplateItem(this);
    }

}
