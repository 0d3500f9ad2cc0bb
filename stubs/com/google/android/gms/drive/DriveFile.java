/*
 * Stand-in for Google Play services' DriveFile (the Drive service and its Android API can't be had
 * here): a file of the stand-in's folder, opened for reading or deleted there.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DriveFile {

    public static final int MODE_READ_ONLY = 268435456;

    public interface DownloadProgressListener {

        void onProgress(long bytesDownloaded, long bytesExpected);
    }

    private final DriveId driveId;

    DriveFile(DriveId driveId) {
        this.driveId = driveId;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    /**
     * Only reading is supported; the mode and the listener are not used.
     */
    public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode,
                                                            DownloadProgressListener listener) {
        File file = new File(Drive.folder(client), driveId.getResourceId());
        try {
            DriveContents contents = new DriveContents(file, new FileInputStream(file), null);
            return new PendingResult<>(new DriveApi.DriveContentsResult(Drive.SUCCESS, contents));
        } catch (IOException e) {
            return new PendingResult<>(new DriveApi.DriveContentsResult(Drive.FAILURE, null));
        }
    }

    public PendingResult<Status> delete(GoogleApiClient client) {
        File folder = Drive.folder(client);
        new File(folder, driveId.getResourceId() + ".meta").delete();
        boolean deleted = new File(folder, driveId.getResourceId()).delete();
        return new PendingResult<>(deleted ? Drive.SUCCESS : Drive.FAILURE);
    }
}
