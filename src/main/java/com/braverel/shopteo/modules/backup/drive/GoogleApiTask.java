package com.braverel.shopteo.modules.backup.drive;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

/**
 * AsyncTask that builds its own API client and connects it on the background thread before the
 * subclass work runs.
 */
public abstract class GoogleApiTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private com.google.android.gms.common.api.c apiClient;

    public GoogleApiTask(Context context) {
        apiClient = new com.google.android.gms.common.api.c.a(context)
                .a(com.google.android.gms.drive.a.f)
                .a(com.google.android.gms.drive.a.b)
                .a(com.google.android.gms.drive.a.c)
                .b();
    }

    protected abstract Result runInBackground(Params... params);

    protected com.google.android.gms.common.api.c getApiClient() {
        return apiClient;
    }

    @Override
    protected final Result doInBackground(Params... params) {
        Result result = null;
        Log.d("TAG", "in background");
        // released once the client has either connected or failed to connect
        final CountDownLatch latch = new CountDownLatch(1);
        apiClient.a(new com.google.android.gms.common.api.c.b() {
            @Override
            public void a(int i) {

            }

            @Override
            public void a(Bundle bundle) {
                latch.countDown();
            }
        });
        apiClient.a(new com.google.android.gms.common.api.c.c_2() {
            @Override
            public void a(com.google.android.gms.common.a_2 connectionResult) {
                latch.countDown();
            }
        });

        apiClient.b();
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt gives back a null result and skips the work.
            return result;
        }
        // The work runs only when the client is connected, and the client is always disconnected
        // afterwards, even if the work throws.
        if (apiClient.d()) {
            try {
                result = runInBackground(params);
            } finally {
                apiClient.c();
            }
        }
        return result;
    }
}
