// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads SDK, play-services-ads),
// which is not available here; only the member AdsManager calls. It does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
