/*
 * BaseException subtype whose static factories build an import-validation message that names the
 * entity's runtime class, optionally followed by a field error.
 */
package com.braverel.shopteo.definitions.exceptions;

import com.braverel.shopteo.model.Entity;
import com.braverel.shopteo.model.Validator;

public class ValidationErrors extends BackupException
{
	public ValidationErrors(String message) {
		super(message);
	}

	public static ValidationErrors createForItem(Entity item) {
		String message =  "Validation error during importing: " +
		item.getClass().getName();
		return new ValidationErrors(message);
	}

	public static ValidationErrors createForField(Entity item, Validator.ValidationError error) {
		// The message is the fixed prefix, the fully qualified class name, a dot, then
		// error.toString(), so the field error text follows the class name directly.
		String message = "Validation error during importing: " +
		                 item.getClass().getName() + "." + error.toString();
		return new ValidationErrors(message);
	}
}
