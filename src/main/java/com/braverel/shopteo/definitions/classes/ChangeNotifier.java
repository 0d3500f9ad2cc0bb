/*
 * Marks the Observable changed and notifies its observers in one call, since notifyObservers alone
 * does nothing.
 */
package com.braverel.shopteo.definitions.classes;

import java.util.Observable;

public class ChangeNotifier extends Observable {

    public void notifyChanged() {
        setChanged();
        notifyObservers();
    }
}
