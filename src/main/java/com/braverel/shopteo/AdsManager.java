/*
 * Decides whether ads may appear and drives the AdMob banner and interstitial from static state
 * shared by all activities. shouldShowAds is the gate that initialize, loadAds, showInterstitial
 * and updateAds consult. It combines FeatureFlags with the billing outcome that BillingManager
 * reports through onPurchaseChecked. initialize must run before loadInterstitial, because the
 * interstitial is built from the stored appContext. updateAds is the per-screen entry point: it
 * lazily initializes the SDK, loads both ad kinds and shows or hides the banner, or removes the
 * banner and its space once ads are no longer allowed.
 */
package com.braverel.shopteo;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.braverel.shopteo.definitions.classes.BaseDrawerActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdsManager {
    /**
     * Set by initialize; onPurchaseChecked reuses it, so initialize has to have run once before a
     * billing result arrives.
     */
    private static Context appContext;
    /**
     * Holds the last purchase check; true means the remove-ads product is owned.
     */
    private static boolean adsRemoved = false;
    /**
     * Stays false until the first purchase result, and while false non-pro users get no ads.
     */
    private static boolean billingChecked = false;
    /**
     * Becomes true only once MobileAds.initialize has been called; updateAds uses it to initialize
     * late, for example when the app started offline.
     */
    private static boolean adsInitialized = false;
    /**
     * Created once by loadInterstitial and then reused; its close listener keeps reloading it.
     */
    private static InterstitialAd interstitialAd = null;

    public static void initialize(final Context context) {
        appContext = context;
        // The SDK is started only when ads are allowed and a network is up; otherwise
        // adsInitialized stays false and updateAds retries later.
        if (shouldShowAds() && NetworkChecker.getInstance(context).isOnline()) {
            MobileAds.initialize(context, context.getString(R.string.admob_app_id));
            adsInitialized = true;
        }
    }

    public static void loadAds(Activity activity) {
        if (!shouldShowAds()) {
            return;
        }
        loadBanner(activity);
        loadInterstitial(activity);
    }

    /**
     * Looks the banner up by id, so activities without an adView, or after removeBanner, skip it.
     */
    private static void loadBanner(Activity activity) {
        final AdView adView = (AdView) activity.findViewById(R.id.adView);
        if (adView != null) {
            adView.loadAd(buildAdRequest(activity));
            adView.setAdListener(new AdListener() {
                @Override // com.google.android.gms.ads.AdListener
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Re-checks the gate on load because a purchase result may arrive while the
                    // request is in flight; 0 is VISIBLE and 8 is GONE.
                    if (AdsManager.shouldShowAds()) {
                        adView.setVisibility(0);
                    } else {
                        adView.setVisibility(8);
                    }
                }
            });
        }
    }

    private static void setBannerVisible(Activity activity, boolean visible) {
        AdView adView = (AdView) activity.findViewById(R.id.adView);
        if (adView != null) {
            if (visible) {
                adView.setVisibility(0);
            } else {
                adView.setVisibility(8);
            }
        }
    }

    /**
     * Detaching the view from its parent makes later findViewById calls return null, so loadBanner
     * and setBannerVisible do nothing on this activity afterwards.
     */
    private static void removeBanner(Activity activity) {
        AdView adView = (AdView) activity.findViewById(R.id.adView);
        if (adView != null) {
            ViewGroup viewGroup = (ViewGroup) adView.getParent();
            viewGroup.removeView(adView);
            viewGroup.invalidate();
        }
    }

    private static void loadInterstitial(final Activity activity) {
        // Only the first call creates and loads the ad; later calls return at once, so the unit id
        // and listener are set a single time.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(appContext);
            interstitialAd.setAdUnitId(appContext.getString(R.string.admob_interstitial_ad_unit_id));
            final AdRequest buildAdRequest = buildAdRequest(activity);
            interstitialAd.loadAd(buildAdRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override // com.google.android.gms.ads.AdListener
                public void onAdClosed() {
                    // preload the next interstitial
                    AdsManager.interstitialAd.loadAd(AdsManager.buildAdRequest(activity));
                }
            });
        }
    }

    public static void showInterstitial(Activity activity) {
        // An ad is shown only if one has finished loading; otherwise the call does nothing rather
        // than waiting.
        if (shouldShowAds() && NetworkChecker.getInstance(activity).isOnline() && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public static AdRequest buildAdRequest(Activity activity) {
        // Pro builds tag requests with the test device id from resources; other builds send a
        // plain request.
        return FeatureFlags.isProVersion() ? new AdRequest.Builder().addTestDevice(activity.getString(R.string.admob_test_device_id)).build() : new AdRequest.Builder().build();
    }

    /**
     * Ads require isOfflineOnly to be true; then pro builds always get them, and others only after
     * billing has been checked and the remove-ads product is not owned. For example, a non-pro
     * user before any billing response gets false.
     */
    public static boolean shouldShowAds() {
        if (FeatureFlags.isOfflineOnly()) {
            if (FeatureFlags.isProVersion()) {
                return true;
            }
            return isBillingChecked() && !adsRemoved;
        }
        return false;
    }

    /**
     * Records the billing outcome; when the product is not owned it calls initialize with the
     * stored context, which again starts the SDK only if shouldShowAds and the network allow.
     */
    public static void onPurchaseChecked(boolean purchased, Activity activity) {
        billingChecked = true;
        adsRemoved = purchased;
        if (!adsRemoved) {
            initialize(appContext);
        } else if (adsInitialized) {
        }
    }

    public static boolean isBillingChecked() {
        return billingChecked;
    }

    public static boolean isAdsRemoved() {
        return adsRemoved;
    }

    /**
     * Order matters: initialize before loadAds so the SDK is ready, then reveal the ad space, then
     * show the banner only while online. When ads are not allowed, the banner is removed only on
     * activities that report an ads space.
     */
    public static void updateAds(BaseDrawerActivity baseDrawerActivity) {
        if (shouldShowAds()) {
            if (!adsInitialized) {
                initialize(baseDrawerActivity);
            }
            loadAds(baseDrawerActivity);
            baseDrawerActivity.setAdsSpaceVisible(true);
            setBannerVisible(baseDrawerActivity, NetworkChecker.getInstance(baseDrawerActivity).isOnline());
        } else if (baseDrawerActivity.hasAdsSpace()) {
            removeBanner(baseDrawerActivity);
            baseDrawerActivity.setAdsSpaceVisible(false);
        }
    }
}
