/*
 * Base record with an id, a name and an added value. It serves as a Nameable by returning the name
 * as the description and the id as the description id.
 */
package com.braverel.shopteo.model;

import com.braverel.shopteo.definitions.callbacks.Nameable;

public class Entity implements Nameable {

    protected int id;

    protected String name;

    protected int added;

    public Entity(int id, String name, int added) {
        this.id = id;
        this.name = name;
        this.added = added;
    }

    public Entity(Entity entity) {
        this.id = entity.getId();
        this.name = entity.getName();
        this.added = entity.getAdded();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return name;
    }

    @Override
    public int getDescriptionId() {
        return id;
    }

    public int getAdded() {
        return added;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Entity entity = (Entity) o;

        // Equality and hash use only the name, so id and added are ignored. The class check keeps
        // a subclass instance from equalling a base one. A null name throws when compared or
        // hashed.
        return name.equals(entity.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
