/*
 * Stand-in for Google Play services' MetadataChangeSet (the Drive service and its Android API can't
 * be had here): the title and MIME type of a file to create.
 */
package com.google.android.gms.drive;

public final class MetadataChangeSet {

    public static class Builder {

        private String title;
        private String mimeType;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(title, mimeType);
        }
    }

    private final String title;
    private final String mimeType;

    private MetadataChangeSet(String title, String mimeType) {
        this.title = title;
        this.mimeType = mimeType;
    }

    String getTitle() {
        return title;
    }

    String getMimeType() {
        return mimeType;
    }
}
