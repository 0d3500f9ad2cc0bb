/*
 * Lazily created singleton that measures the usable screen area for list rows and swipe limits.
 * init must be called with a Context before any other instance method, since every measurement
 * reads resources through it. init caches metrics whose height excludes the status bar and app
 * bar, and getListWidth subtracts the checkbox area from that cached width.
 */
package com.braverel.shopteo.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.braverel.shopteo.R;

public class ScreenMetrics {

    private static ScreenMetrics instance = null;
    private Context context;
    private DisplayMetrics metrics;

    private ScreenMetrics() {
    }

    public ScreenMetrics init(Context context) {
        this.context = context;
        updateMetrics();
        return instance;
    }

    private void updateMetrics() {
        metrics = computeMetrics();
    }

    public static ScreenMetrics getInstance() {
        if (instance == null) {
            instance = new ScreenMetrics();
        }
        return instance;
    }

    /**
     * Works on a copy filled by setTo, then reduces only the height; a 1920 px display with a 63
     * px status bar and 168 px app bar gives 1689. The result is also stored in metrics.
     */
    public DisplayMetrics computeMetrics() {
        DisplayMetrics newMetrics = new DisplayMetrics();
        newMetrics.setTo(context.getResources().getDisplayMetrics());
        int newWidth = newMetrics.widthPixels;
        int newHeight = newMetrics.heightPixels - getStatusBarHeight() - getAppBarHeight();
        newMetrics.widthPixels = newWidth;
        newMetrics.heightPixels = newHeight;
        metrics = newMetrics;
        return newMetrics;
    }

    public int getStatusBarHeight() {
        int heightPixels = 0;
        // The platform status_bar_height dimen is found by name; an id of 0 means it is absent and
        // the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            heightPixels = context.getResources().getDimensionPixelSize(resourceId);
        }
        return heightPixels;
    }

    public int getAppBarHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.appbar_height);
    }

    public int getCheckboxAreaWidth() {
        // Each dimension is truncated to int before summing, and the sum is returned in pixels.
        int widthPixels = (int) context.getResources().getDimension(R.dimen.list_item_checkbox_margin_left)
                + (int) context.getResources().getDimension(R.dimen.list_item_checkbox_margin_right)
                + (int) context.getResources().getDimension(R.dimen.list_item_checkbox_width);
        int widthDp = (int) (widthPixels / context.getResources().getDisplayMetrics().density);
        return widthPixels;
    }

    public int getListWidth() {
        int checkboxAreaWidth = getCheckboxAreaWidth();
        // Uses the width cached by init or computeMetrics, not the live display; 1080 minus a 150
        // px checkbox area gives 930.
        return metrics.widthPixels - checkboxAreaWidth;
    }

    // direction 1 checks against the list width, 0 against the checkbox area width; any other value fails
    public boolean isWithinLimit(double delta, int swipeDirection) {
        boolean limit = true;
        boolean swipeLimit = (swipeDirection == 1) ? (delta <= getListWidth()) : false;

        if (swipeDirection == 0) {
            limit = (delta >= getCheckboxAreaWidth());
        } else {
            limit = swipeLimit;
        }
        return limit;
    }


}
