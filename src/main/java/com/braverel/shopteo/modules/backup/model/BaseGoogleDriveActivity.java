/*
 * Abstract activity that holds a Google Play Services client for the Drive API with file and
 * app-folder scopes. It connects while resumed and disconnects on pause. On a connection failure
 * it shows the platform error dialog when no resolution exists, or starts the resolution flow with
 * request code 1. onActivityResult reconnects when that flow returns OK. Subclasses reach the
 * client through getApiClient and isApiConnected. reconnectApiClient connects again and re-allows
 * the resolution flow.
 */
package com.braverel.shopteo.modules.backup.model;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.braverel.shopteo.NetworkChecker;
import com.braverel.shopteo.R;
import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;
import com.braverel.shopteo.utils.ViewUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;

public abstract class BaseGoogleDriveActivity extends BaseDrawerActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{

    protected GoogleApiClient apiClient;
    /**
     * Limits the resolution flow to one start; reset by reconnectApiClient.
     */
    private boolean resolutionInProgress = false;

    @Override
    protected int getDefaultItemId()
    {
        return 0;
    }

    @Override
    public String getPageTitle()
    {
        return getString(R.string.backup_gd_page_title);
    }

    public boolean isToolbarVisible()
    {
        return true;
    }

    protected boolean isDrawerEnabled()
    {
        return true;
    }

    /**
     * The client is built only once, on the first resume, but connect is called on every resume to
     * pair with the disconnect in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (apiClient == null) {
            // Build the Google Play Services client
            apiClient = new GoogleApiClient.Builder(this)
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_FILE)
                    .addScope(Drive.SCOPE_APPFOLDER)
                    .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                    .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                    .build();
        }
        apiClient.connect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 1 is the request code passed to startResolutionForResult. Any result other than
            // RESULT_OK leaves the client disconnected.
            case 1:
                if (resultCode == RESULT_OK) {
                    // Reconnect to Google Play Services
                    apiClient.connect();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        // Disconnect from Google Play Services
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onPause();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.i("BaseDriveActivity","GoogleApiClient connected");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i("BaseDriveActivity", "GoogleApiClient connection suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.i("BaseDriveActivity", "GoogleApiClient connection failed: " + result.toString());

        // Without a resolution, the error dialog is shown with request code 0 and the resolution
        // flag is left unchanged.
        if (!result.hasResolution()) {
            // Show the localized error dialog
            GoogleApiAvailability.getInstance().getErrorDialog(this, result.getErrorCode(), 0).show();
            return;
        }

        // Start the resolution only once; on later failures report a missing
        // internet connection.
        try
        {
            if (!resolutionInProgress)
            {
                result.startResolutionForResult(this, 1);
                // The flag is set only after the start call returns, so a SendIntentException
                // leaves it false and the next failure can try again.
                resolutionInProgress = true;
            }
            else
            {
                // When the device is online, repeated failures after the first resolution are only
                // logged, with nothing shown to the user.
                if(!NetworkChecker.getInstance(this).isOnline())
                {
                    ViewUtils.showAlertDialog(this,
                            getString(R.string.common_dialog_info_internet_connection_required));
                }
            }
        }
        catch (IntentSender.SendIntentException e)
        {
            Log.e("BaseDriveActivity", "Exception while starting resolution activity", e);
        }
    }

    public GoogleApiClient getApiClient()
    {
        return apiClient;
    }

    /**
     * apiClient is created in onResume, so calling this before the first resume would dereference
     * null.
     */
    public boolean isApiConnected()
    {
        return apiClient.isConnected();
    }

    /**
     * Clears the flag so the next connection failure may start the resolution flow again.
     */
    public void reconnectApiClient()
    {
        apiClient.connect();
        resolutionInProgress = false;
    }
}
