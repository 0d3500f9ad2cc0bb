/*
 * Pairs a Plan, passed to the superclass constructor, with a position.
 */
package com.braverel.shopteo.model;

public class PositionedList extends Plan {

    protected int position;

    public PositionedList(Plan list, int position) {
        super(list);
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
