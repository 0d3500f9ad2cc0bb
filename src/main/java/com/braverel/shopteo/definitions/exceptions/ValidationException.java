/*
 * Package-private DateParseException subtype that only passes a message through; DataException
 * builds on it.
 */
package com.braverel.shopteo.definitions.exceptions;

class ValidationException extends DateParseException
{
	public ValidationException(String message) {
		super(message);
	}
}
