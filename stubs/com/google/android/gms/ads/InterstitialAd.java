// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads SDK, play-services-ads);
// only the members AdsManager calls. It never loads, so isLoaded is always false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
