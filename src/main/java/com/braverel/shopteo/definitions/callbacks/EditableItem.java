/*
 * Named item that can be renamed, merged with another item and compared for sameness.
 */
package com.braverel.shopteo.definitions.callbacks;

public interface EditableItem {
	String getName();

	void setName(String name);

	EditableItem merge(EditableItem item);

	boolean isSameAs(EditableItem item);

}
