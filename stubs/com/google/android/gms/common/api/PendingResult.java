/*
 * Stand-in for Google Play services' PendingResult (Google Play services can't be had here). The
 * stand-in does its work when the call is made, so the result is already there: await returns it
 * and setResultCallback hands it to the callback at once, on the calling thread.
 */
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
