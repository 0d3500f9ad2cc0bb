/*
 * Stand-in for Google Play services' Scope (Google Play services can't be had here): the name of
 * an access scope a client asks for.
 */
package com.google.android.gms.common.api;

public final class Scope {

    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
