/*
 * Fixed switches read through static getters; the private flags have no setters here, so only
 * ratePromptEnabled can change at run time. isOfflineOnly has no backing field and returns a
 * constant. currencySymbol is derived from the default locale when the class loads.
 */
package com.braverel.shopteo;

import java.util.Currency;
import java.util.Locale;

public class FeatureFlags {
    /**
     * Computed once at class load, so a later change of the device locale is not reflected.
     */
    public static final String currencySymbol = Currency.getInstance(Locale.getDefault()).getSymbol();
    /**
     * Public and mutable, unlike the other flags, so callers may switch the rate prompt at run
     * time.
     */
    public static boolean ratePromptEnabled = true;
    private static boolean proVersion = false;
    private static boolean trialExpired = false;
    private static boolean syncEnabled = true;
    private static boolean backupEnabled = false;
    private static boolean notifications = true;
    private static boolean dragSort = true;
    private static boolean sortEnabled = true;
    private static boolean darkTheme = false;
    private static boolean categoriesEnabled = true;
    private static boolean adsEnabled = true;
    private static boolean rewardedAds = false;
    private static boolean tabsEnabled = true;
    private static boolean reminders = true;
    private static boolean driveSyncEnabled = false;
    private static boolean cloudEnabled = true;
    private static boolean exportEnabled = true;
    private static boolean importEnabled = true;
    private static boolean legacyLayout = false;
    private static boolean newUi = true;
    private static boolean betaFeatures = true;

    /**
     * Constant result; AdsManager.shouldShowAds checks this first, so it decides whether any ads
     * run.
     */
    public static boolean isOfflineOnly() {
        return false;
    }

    public static boolean isAdsEnabled() {
        return adsEnabled;
    }

    public static boolean isRewardedAds() {
        return rewardedAds;
    }

    public static boolean isTabsEnabled() {
        return tabsEnabled;
    }

    public static boolean isDarkTheme() {
        return darkTheme;
    }

    public static boolean isBackupEnabled() {
        return backupEnabled;
    }

    public static boolean isReminders() {
        return reminders;
    }

    public static boolean isDragSort() {
        return dragSort;
    }

    public static boolean isNotifications() {
        return notifications;
    }

    public static boolean isSyncEnabled() {
        return syncEnabled;
    }

    public static boolean isExportEnabled() {
        return exportEnabled;
    }

    public static boolean isImportEnabled() {
        return importEnabled;
    }

    /**
     * Besides feature gating, AdsManager uses this to always allow ads and to tag ad requests with
     * the test device id.
     */
    public static boolean isProVersion() {
        return proVersion;
    }

    public static boolean isTrialExpired() {
        return trialExpired;
    }

    public static boolean isCategoriesEnabled() {
        return categoriesEnabled;
    }

    public static boolean isSortEnabled() {
        return sortEnabled;
    }

    public static boolean isLegacyLayout() {
        return legacyLayout;
    }

    public static boolean isNewUi() {
        return newUi;
    }

    public static boolean isBetaFeatures() {
        return betaFeatures;
    }
}
