/*
 * Adds a list order to Entity and exposes it through the Group count() method. Equality still goes
 * by name alone.
 */
package com.braverel.shopteo.model;

import com.braverel.shopteo.definitions.callbacks.Group;

public class OrderedEntity extends Entity implements Group {

    protected int listOrder;

    public OrderedEntity(int id, String name, int added, int listOrder) {
        super(id, name, added);
        this.listOrder = listOrder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OrderedEntity entity = (OrderedEntity) o;

        return name.equals(entity.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public int count() {
        // Returns the list order, not a number of members; DatabaseMapper writes this value to the
        // list_order column.
        return listOrder;
    }

    public void setListOrder(int listOrder) {
        this.listOrder = listOrder;
    }
}
