/*
 * Holds database constants: the file name, an integer upper bound as text, and enums whose
 * ordinals serve as column positions.
 */
package com.braverel.shopteo.model;

import android.provider.BaseColumns;

import com.braverel.shopteo.AppConstants;

public final class DbContract {
    /**
     * The app name in lower case, followed by .db.
     */
    public static final String databaseName = AppConstants.appName.toLowerCase() + ".db";

    public static abstract class Limits implements BaseColumns {
        /**
         * Integer.MAX_VALUE as a decimal string, 2147483647.
         */
        public static final String maxValue = Integer.toString(Integer.MAX_VALUE);
    }

    public static abstract class ListColumns implements BaseColumns {
        public enum ListColumn {
            COLUMN_LIST_ID,
            COLUMN_LIST_NAME,
            COLUMN_LIST_TYPE,
            COLUMN_LIST_DATE_START,
            COLUMN_LIST_DATE_END,
            COLUMN_ADDED,
        };
    }

    public static abstract class ItemColumns implements BaseColumns {
        /**
         * DatabaseMapper.cursorToItem reads each column at its constant's ordinal, so reordering
         * these constants changes which column is read.
         */
        public enum ItemColumn {
            COLUMN_ITEM_ID,
            COLUMN_ITEM_NAME,
            COLUMN_ITEM_CAT,
            COLUMN_ADDED,
            COLUMN_NOTE,
            COLUMN_PRICE,
            COLUMN_AMOUNT_FACTOR,
            COLUMN_TYPE
        };
    }

}
