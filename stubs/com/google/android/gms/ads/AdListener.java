// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK, play-services-ads);
// only the callbacks AdsManager overrides. The stand-in SDK never calls them.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
