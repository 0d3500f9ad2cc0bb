/*
 * Stand-in for Google Play services' Result (Google Play services can't be had here): the outcome
 * of a call, with its status.
 */
package com.google.android.gms.common.api;

public interface Result {

    Status getStatus();
}
