/*
 * Stand-in for Google Play services' Metadata (the Drive service and its Android API can't be had
 * here): the title and MIME type of a file of the stand-in, kept in its "<id>.meta" file.
 */
package com.google.android.gms.drive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class Metadata {

    private final DriveId driveId;
    private final String title;
    private final String mimeType;

    Metadata(DriveId driveId, String title, String mimeType) {
        this.driveId = driveId;
        this.title = title;
        this.mimeType = mimeType;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * Every file of the stand-in lives in its app folder.
     */
    public boolean isInAppFolder() {
        return true;
    }

    /**
     * The stand-in's metadata never changes, so it is its own frozen copy.
     */
    public Metadata freeze() {
        return this;
    }

    void write(File metaFile) throws IOException {
        Properties properties = new Properties();
        properties.setProperty("title", title != null ? title : "");
        properties.setProperty("mimeType", mimeType != null ? mimeType : "");
        OutputStream out = new FileOutputStream(metaFile);
        try {
            properties.store(out, null);
        } finally {
            out.close();
        }
    }

    /**
     * Null when the file cannot be read.
     */
    static Metadata read(File metaFile) {
        Properties properties = new Properties();
        try {
            InputStream in = new FileInputStream(metaFile);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        String name = metaFile.getName();
        DriveId id = new DriveId(name.substring(0, name.length() - ".meta".length()));
        return new Metadata(id, properties.getProperty("title"), properties.getProperty("mimeType"));
    }
}
