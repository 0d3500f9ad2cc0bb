// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK, play-services-ads): a plain
// empty View usable in a layout, with only the members AdsManager calls. It never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
    }
}
