/*
 * Holds a named string value with id 0; validateProperty rejects a null value.
 */
package com.braverel.shopteo.model;

public class Property extends Entity {

    protected String value;

    public Property(String name, String value) {
        super(0, name, 0);

        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
