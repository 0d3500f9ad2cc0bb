/*
 * Stand-in for Google Play services' DriveContents (the Drive service and its Android API can't be
 * had here): the streams of one file of the stand-in's folder.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DriveContents {

    private final File file;
    private final InputStream inputStream;
    private final OutputStream outputStream;

    DriveContents(File file, InputStream inputStream, OutputStream outputStream) {
        this.file = file;
        this.inputStream = inputStream;
        this.outputStream = outputStream;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * Closes the streams; new contents that were never committed lose their file.
     */
    public void discard(GoogleApiClient apiClient) {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
                file.delete();
            }
        } catch (IOException ignored) {
        }
    }

    File getFile() {
        return file;
    }
}
