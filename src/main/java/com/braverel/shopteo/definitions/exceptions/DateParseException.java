/*
 * Checked exception that carries a message and can optionally wrap a cause exception; several
 * exceptions here build on it.
 */
package com.braverel.shopteo.definitions.exceptions;

public class DateParseException extends Exception
{
	public DateParseException(String message) {
		super(message);
	}

	public DateParseException(Exception e, String message) {
		super(message, e);
	}
}
