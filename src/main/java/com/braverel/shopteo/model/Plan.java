/*
 * Holds a plan's type and start date. Validator accepts type "template" or "list", and a start
 * date that is empty or has the shape two digits, two digits and four digits joined by dashes.
 */
package com.braverel.shopteo.model;

public class Plan extends Entity {

    protected String type;
    protected String dateStart;

    public Plan(int id, String name, String type) {
        super(id, name, 0);

        this.type = type;
        // An empty string passes isValidDate, but null would fail it.
        this.dateStart = "";
    }

    public Plan(int id, String name, String type, String dateStart, int existsInList) {
        super(id, name, existsInList);

        this.type = type;
        this.dateStart = dateStart;
    }

    /**
     * Copies the type and start date through the source plan's getters.
     */
    public Plan(Plan plan) {
        super(plan);

        this.type = plan.getType();
        this.dateStart = plan.getDateStart();
    }

    public String getType() {
        return type;
    }

    public String getDateStart() {
        return dateStart;
    }
}
