/*
 * Stand-in for Google Play services' DriveApi (the Drive service and its Android API can't be had
 * here): new contents are written to a temporary file of the stand-in's folder, and a query reads
 * the ".meta" files of that folder.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class DriveApi {

    public static class DriveContentsResult implements Result {

        private final Status status;
        private final DriveContents contents;

        DriveContentsResult(Status status, DriveContents contents) {
            this.status = status;
            this.contents = contents;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public DriveContents getDriveContents() {
            return contents;
        }
    }

    public static class MetadataBufferResult implements Result {

        private final Status status;
        private final MetadataBuffer buffer;

        MetadataBufferResult(Status status, MetadataBuffer buffer) {
            this.status = status;
            this.buffer = buffer;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public MetadataBuffer getMetadataBuffer() {
            return buffer;
        }
    }

    public static class DriveIdResult implements Result {

        private final Status status;
        private final DriveId driveId;

        DriveIdResult(Status status, DriveId driveId) {
            this.status = status;
            this.driveId = driveId;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public DriveId getDriveId() {
            return driveId;
        }
    }

    DriveApi() {
    }

    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        // Unlike Google Play services, the contents are made on the calling thread as a local
        // file; if it cannot be opened, the result carries status 8 and no contents.
        File file = new File(Drive.folder(client), UUID.randomUUID().toString() + ".tmp");
        try {
            DriveContents contents = new DriveContents(file, null, new FileOutputStream(file));
            return new PendingResult<>(new DriveContentsResult(Drive.SUCCESS, contents));
        } catch (IOException e) {
            return new PendingResult<>(new DriveContentsResult(Drive.FAILURE, null));
        }
    }

    /**
     * Lists the stand-in's files that pass the query's filters, in the order of their ids.
     */
    public PendingResult<MetadataBufferResult> query(GoogleApiClient client, Query query) {
        File[] metaFiles = Drive.folder(client).listFiles();
        if (metaFiles == null) {
            return new PendingResult<>(new MetadataBufferResult(Drive.FAILURE, null));
        }
        Arrays.sort(metaFiles);
        List<Metadata> found = new ArrayList<>();
        for (File metaFile : metaFiles) {
            if (metaFile.getName().endsWith(".meta")) {
                Metadata metadata = Metadata.read(metaFile);
                if (metadata != null && query.matches(metadata)) {
                    found.add(metadata);
                }
            }
        }
        return new PendingResult<>(new MetadataBufferResult(Drive.SUCCESS, new MetadataBuffer(found)));
    }

    /**
     * Ignores the client and returns a new empty DriveFolder on each call, unlike Google Play
     * services, which returns the account's app folder.
     */
    public DriveFolder getAppFolder(GoogleApiClient client) {
        return new DriveFolder();
    }
}
