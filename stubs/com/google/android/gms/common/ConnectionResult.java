/*
 * Stand-in for Google Play services' ConnectionResult (Google Play services can't be had here).
 * The stand-in client never fails to connect, so a result only carries an error code and offers
 * no resolution.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean hasResolution() {
        return false;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("No resolution for error " + errorCode);
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
