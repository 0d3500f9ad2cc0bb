/*
 * Describes the backup file layout: the five file kinds, their CSV names and their table ids. The
 * base BackupFormat supplies every value. BackupFormatV6 adds nothing, and BackupFormatV9 changes
 * only the categories table id. BackupFormatFactory reads these to build its descriptors.
 */
package com.braverel.shopteo.modules.backup;

public class BackupFormats {

    public enum BackupFile {
        FILE_CATEGORIES,
        FILE_LISTS,
        FILE_ITEMS,
        FILE_LIST_ITEMS,
        FILE_SETTINGS
    }

    public static class BackupFormat {

        public static BackupFormat create() {
            return new BackupFormat();
        }

        /**
         * The constructor is private, but the nested subclasses can still call it because they sit
         * in the same top-level class; other code must use create.
         */
        private BackupFormat() {
        }

        public int getVersion(){
            return 6;
        }

        public int getSchemaVersion(){
            return 5;
        }

        /**
         * Every constant has a case, so null is never returned for a real kind; a null argument
         * throws NullPointerException at the switch.
         */
        public String getFileName(BackupFile file) {
            String fileName = null;
            switch (file) {
                case FILE_CATEGORIES:
                    fileName = "categories.csv";
                    break;
                case FILE_LISTS:
                    fileName = "lists.csv";
                    break;
                case FILE_ITEMS:
                    fileName = "items.csv";
                    break;
                case FILE_LIST_ITEMS:
                    fileName = "list_items.csv";
                    break;
                case FILE_SETTINGS:
                    fileName = "settings.csv";
                    break;
            }
            return fileName;
        }

        public int getTableId(BackupFile file) {
            // The -1 default cannot be reached for any of the five constants. The ids are 4, 5, 8,
            // 11 and 2, in enum order.
            int id = -1;
            switch (file) {
                case FILE_CATEGORIES:
                    id = 4;
                    break;
                case FILE_LISTS:
                    id = 5;
                    break;
                case FILE_ITEMS:
                    id = 8;
                    break;
                case FILE_LIST_ITEMS:
                    id = 11;
                    break;
                case FILE_SETTINGS:
                    id = 2;
                    break;
            }
            return id;
        }
    }

    public static class BackupFormatV6 extends BackupFormat {
        public BackupFormatV6() {   }
    }

    public static class BackupFormatV9 extends BackupFormatV6 {

        /**
         * Only categories changes, to 5, which equals the lists id; any other kind falls back to
         * the base, for example FILE_ITEMS still gives 8.
         */
        @Override
        public int getTableId(BackupFile file) {
            int id;
            switch (file) {
                case FILE_CATEGORIES:
                    id = 5;
                    break;
                default:
                    id = super.getTableId(file);
                    break;
            }
            return id;
        }
    }
}
