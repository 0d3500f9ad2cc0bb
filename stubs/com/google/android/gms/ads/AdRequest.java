// Stand-in for com.google.android.gms.ads.AdRequest and its Builder (Google Mobile Ads SDK,
// play-services-ads); only the members AdsManager calls. It carries no data.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
