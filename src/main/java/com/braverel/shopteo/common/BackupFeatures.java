/*
 * Namespaces a four-value error-code enum inside a nested Errors class.
 */
package com.braverel.shopteo.common;

public class BackupFeatures {

	public static class Errors {
		public enum ErrorCode {
			GENERAL, 
			SD_CARD_IS_NOT_MOUNTED, 
			IMPORT_FROM_THIS_VERSION_NOT_SUPPORTED,
			BACKUP_FILES_VALIDATION_ERROR
		}
	}
}
