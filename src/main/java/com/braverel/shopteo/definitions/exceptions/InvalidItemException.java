/*
 * Checked exception with a message only; BaseEditItemPage.submit catches it from buildItem and
 * shows the message as a toast.
 */
package com.braverel.shopteo.definitions.exceptions;

public class InvalidItemException extends DateParseException {
	public InvalidItemException(String message) {
		super(message);
	}
}
