package com.braverel.shopteo.utils.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Notifies its listener, if one is set, of every broadcast it receives.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
  private BroadcastListener listener;

  public interface BroadcastListener {
    public void onBroadcast();
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Broadcasts received while no listener is set are dropped.
    if (listener != null) listener.onBroadcast();
  }
}
