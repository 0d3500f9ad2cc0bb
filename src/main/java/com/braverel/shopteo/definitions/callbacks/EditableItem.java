/*
 * Named item that can be renamed, merged with another item and checked for changes against another.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface EditableItem {
	String getName();

	void setName(String name);

	EditableItem merge(EditableItem item);

	boolean differsFrom(EditableItem item);

}
