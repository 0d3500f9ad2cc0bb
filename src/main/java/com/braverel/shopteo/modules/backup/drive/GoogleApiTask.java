/*
 * AsyncTask base that gives each task its own Drive client with file and app-folder scopes.
 * doInBackground connects that client, blocks until the connection succeeds or fails, runs the
 * subclass's runInBackground only when connected, and disconnects afterwards. Subclasses put their
 * blocking Drive calls in runInBackground and can rely on getApiClient being connected only during
 * that call.
 */
package com.braverel.shopteo.modules.backup.drive;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;

import java.util.concurrent.CountDownLatch;

public abstract class GoogleApiTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private GoogleApiClient apiClient;

    public GoogleApiTask(Context context) {
        // Built in the constructor but connected only inside doInBackground, so each execution
        // opens and closes its own connection.
        apiClient = new GoogleApiClient.Builder(context)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .addScope(Drive.SCOPE_APPFOLDER)
                .build();
    }

    protected abstract Result runInBackground(Params... params);

    protected GoogleApiClient getApiClient() {
        return apiClient;
    }

    @Override
    protected final Result doInBackground(Params... params) {
        Result result = null;
        Log.d("TAG", "in background");
        // released once the client has either connected or failed to connect
        final CountDownLatch latch = new CountDownLatch(1);
        // Both callbacks are registered before connect, so an early connection result cannot be
        // missed and the latch is always released.
        apiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnectionSuspended(int i) {

            }

            @Override
            public void onConnected(Bundle bundle) {
                latch.countDown();
            }
        });
        apiClient.registerConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                // Failure also releases the latch; isConnected below then tells the two outcomes
                // apart.
                latch.countDown();
            }
        });

        apiClient.connect();
        try {
            latch.await();
        } catch (InterruptedException e) {
            apiClient.disconnect();
            return result;
        }
        if (apiClient.isConnected()) {
            try {
                // The finally block disconnects even when runInBackground throws.
                result = runInBackground(params);
            } finally {
                apiClient.disconnect();
            }
        }
        // Null when the connection failed or the subclass returned null.
        return result;
    }
}
