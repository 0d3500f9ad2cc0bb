/*
 * Application subclass that stores itself as a static context and sets up the app-wide singletons
 * when the process starts. Static getters hand the context, the App instance, the SettingsManager
 * and the current language to code that has no Context of its own; the context, instance and
 * settings getters return null before onCreate runs.
 */
package com.braverel.shopteo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.modules.settings.main.SettingsManager;
import com.braverel.shopteo.utils.ScreenMetrics;

import java.util.Hashtable;
import java.util.Locale;

public class App extends Application {
    private static Context appContext;
    private static String language;
    private static SettingsManager settingsManager;
    private CategoryCache categoryCache;
    private Activity currentActivity = null;
    private Navigator navigator;
    private ScreenMetrics screenMetrics;
    private Hashtable<Object, Object> values = new Hashtable<>();

    public static SettingsManager getSettingsManager() {
        return settingsManager;
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // Must be set first: the initializers below receive it, and AppConstants reads it through
        // getAppContext.
        appContext = this;
        this.categoryCache = CategoryCache.getInstance().init(appContext);
        this.navigator = Navigator.getInstance();
        this.screenMetrics = ScreenMetrics.getInstance().init(appContext);
        settingsManager = SettingsManager.getInstance(appContext);
        // Fixes the language at startup; getLanguage fills it from the default locale because the
        // field is still null here.
        language = getLanguage();
        AdsManager.initialize(appContext);
    }

    @Override // android.app.Application, android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Keeps the cached language in step with a locale change made while the app runs.
        language = configuration.locale.getLanguage();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static App getInstance() {
        // The cast holds because appContext is this Application object itself.
        return (App) appContext;
    }

    public static String getLanguage() {
        // Lazy fallback so callers get a value even before onCreate.
        if (language == null) {
            language = Locale.getDefault().getLanguage();
        }
        return language;
    }
}
