/*
 * Stand-in for Google Play services' Status (Google Play services can't be had here): status code
 * 0 is success, any other code a failure.
 */
package com.google.android.gms.common.api;

public final class Status implements Result {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
