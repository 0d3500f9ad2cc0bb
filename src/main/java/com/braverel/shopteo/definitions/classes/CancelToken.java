/*
 * Mutable cancelled flag, false at creation, shared between a task and its background work.
 */
package com.braverel.shopteo.definitions.classes;

public class CancelToken {
    private volatile boolean cancelled;

    public CancelToken() {
        cancelled = false;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
