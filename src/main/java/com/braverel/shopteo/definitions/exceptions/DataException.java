/*
 * Public exception built on the package-private ValidationException; its static factories compose
 * messages from caller text and an entity's name.
 */
package com.braverel.shopteo.definitions.exceptions;

import com.braverel.shopteo.model.Entity;

public class DataException extends ValidationException
{
	/**
	 * type and index are set only by the three-argument constructor and have no getters here, so
	 * otherwise they stay null and 0.
	 */
	private Class type;
	private int index;

	public DataException(String message) {
		super(message);
	}

	public DataException(String message, Class type, int index) {
		super(message);
		this.type = type;
		this.index = index;
	}

	public static DataException createMessage(String message) {
		return new DataException(message);
	}

	public static DataException createForItem(Entity item, String message) {
		String msg = message + ": " + item.getName();
		return new DataException(msg);
	}

	public static DataException createForItemDetail(Entity item, String message, String details) {
		// Produces "message: name, details"; for example, message "Bad", name "Milk" and details
		// "qty" give "Bad: Milk, qty".
		String msg = message + ": " + item.getName() + ", " + details;
		return new DataException(msg);
	}
}
