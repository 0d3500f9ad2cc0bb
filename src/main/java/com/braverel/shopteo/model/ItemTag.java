package com.braverel.shopteo.model;

/**
 * Link between an item and a tag, one row of the item_tag table.
 */
public class ItemTag {

    protected int itemId;
    protected int tagId;

    public ItemTag(int itemId, int tagId) {
        this.itemId = itemId;
        this.tagId = tagId;
    }

    public int getItemId() {
        return itemId;
    }

    public int getTagId() {
        return tagId;
    }
}
