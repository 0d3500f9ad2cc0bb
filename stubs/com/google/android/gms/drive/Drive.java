/*
 * Stand-in for Google Play services' Drive entry point (the Drive service and its Android API
 * can't be had here). The stand-in Drive keeps its files in the app's own storage, in the folder
 * files/drive: each file is stored under its id, next to an "<id>.meta" file with its title and
 * MIME type.
 */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.io.File;

public final class Drive {

    public static final Api API = new Api("Drive.API");

    public static final Scope SCOPE_FILE = new Scope("drive.file");

    public static final Scope SCOPE_APPFOLDER = new Scope("drive.appfolder");

    public static final DriveApi DriveApi = new DriveApi();

    static final Status SUCCESS = new Status(0);

    static final Status FAILURE = new Status(8);

    private Drive() {
    }

    /**
     * The folder that holds the stand-in's files, made on first use.
     */
    static File folder(GoogleApiClient client) {
        File folder = new File(client.getContext().getFilesDir(), "drive");
        folder.mkdirs();
        return folder;
    }
}
