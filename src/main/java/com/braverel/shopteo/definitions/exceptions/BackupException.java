/*
 * Checked exception, a DateParseException subtype, that can also carry an ErrorCode, which callers
 * read back through getSource.
 */
package com.braverel.shopteo.definitions.exceptions;

import com.braverel.shopteo.common.BackupFeatures.Errors.ErrorCode;

public class BackupException extends DateParseException
{
	/**
	 * Set only by the (String, ErrorCode) constructor; the other two constructors leave it null.
	 */
	private ErrorCode source;

	public BackupException(String message) {
		super(message);
	}

	public BackupException(Exception e, String message) {
		super(e, message);
	}

	public BackupException(String message, ErrorCode errorCode) {
		super(message);
		this.source = errorCode;
	}

	public ErrorCode getSource() {
		return source;
	}
}
