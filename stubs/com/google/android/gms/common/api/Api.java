/*
 * Stand-in for Google Play services' Api (Google Play services can't be had here): a named token
 * that a client is built with.
 */
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
