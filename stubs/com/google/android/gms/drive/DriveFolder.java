/*
 * Stand-in for Google Play services' DriveFolder (the Drive service and its Android API can't be
 * had here): the stand-in has one folder, the app folder, which is its storage folder.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class DriveFolder {

    public static class DriveFileResult implements Result {

        private final Status status;
        private final DriveFile file;

        DriveFileResult(Status status, DriveFile file) {
            this.status = status;
            this.file = file;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public DriveFile getDriveFile() {
            return file;
        }
    }

    DriveFolder() {
    }

    /**
     * Closes the contents written so far and stores them as a new file with the title and MIME type
     * of the change set.
     */
    public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet,
                                                     DriveContents contents) {
        String id = UUID.randomUUID().toString();
        File folder = Drive.folder(client);
        try {
            contents.getOutputStream().close();
            if (!contents.getFile().renameTo(new File(folder, id))) {
                throw new IOException("Cannot store " + contents.getFile());
            }
            new Metadata(new DriveId(id), changeSet.getTitle(), changeSet.getMimeType())
                    .write(new File(folder, id + ".meta"));
        } catch (IOException e) {
            contents.getFile().delete();
            return new PendingResult<>(new DriveFileResult(Drive.FAILURE, null));
        }
        return new PendingResult<>(new DriveFileResult(Drive.SUCCESS, new DriveFile(new DriveId(id))));
    }
}
