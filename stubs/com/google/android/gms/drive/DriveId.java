/*
 * Stand-in for Google Play services' DriveId (the Drive service and its Android API can't be had
 * here): the id under which the stand-in stores a file.
 */
package com.google.android.gms.drive;

public final class DriveId {

    private final String resourceId;

    DriveId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String encodeToString() {
        return "DriveId:" + resourceId;
    }

    public DriveFile asDriveFile() {
        return new DriveFile(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DriveId && ((DriveId) o).resourceId.equals(resourceId);
    }

    @Override
    public int hashCode() {
        return resourceId.hashCode();
    }

    @Override
    public String toString() {
        return encodeToString();
    }
}
