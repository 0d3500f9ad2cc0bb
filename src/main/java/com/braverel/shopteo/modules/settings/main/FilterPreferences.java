/*
 * Reads three groups of boolean switches from shared preferences, one group per key family
 * (catalog to list, list to catalog, list to list). Each group has category, price and note keys
 * and one shared default. For each group there is a test for a single filter type and a builder
 * for the list of all enabled types. Nothing is cached: each call reads the preferences again, so
 * results follow the latest saved values.
 */
package com.braverel.shopteo.modules.settings.main;

import android.content.SharedPreferences;

import com.braverel.shopteo.modules.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class FilterPreferences {

    /**
     * ANY is only a query value for the is...Enabled methods; the list builders never put it in a
     * result.
     */
    public enum FilterType {
        CATEGORY,
        PRICE,
        NOTE,
        ANY
    }

    private SharedPreferences preferences;

    public FilterPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Uses the catalog-to-list keys; any key not yet saved takes synchCatalogToListEnabled.
     */
    public List<FilterType> getEnabledFilters() {
        return collectFilters(                preferences.getBoolean(AppSettings.synchCatalogToListCategoryKey, AppSettings.synchCatalogToListEnabled),
                preferences.getBoolean(AppSettings.synchCatalogToListPriceKey, AppSettings.synchCatalogToListEnabled),
                preferences.getBoolean(AppSettings.synchCatalogToListNoteKey, AppSettings.synchCatalogToListEnabled));
    }

    public boolean isFilterEnabled(FilterType filterType) {
        return matchesFilter(filterType,
                preferences.getBoolean(AppSettings.synchCatalogToListCategoryKey, AppSettings.synchCatalogToListEnabled),
                preferences.getBoolean(AppSettings.synchCatalogToListPriceKey, AppSettings.synchCatalogToListEnabled),
                preferences.getBoolean(AppSettings.synchCatalogToListNoteKey, AppSettings.synchCatalogToListEnabled));
    }

    /**
     * Same test as isFilterEnabled but on the list-to-catalog keys, defaulting to
     * synchListToCatalogEnabled.
     */
    public boolean isSortFilterEnabled(FilterType filterType) {
        return matchesFilter(filterType,
                preferences.getBoolean(AppSettings.synchListToCatalogCategoryKey, AppSettings.synchListToCatalogEnabled),
                preferences.getBoolean(AppSettings.synchListToCatalogPriceKey, AppSettings.synchListToCatalogEnabled),
                preferences.getBoolean(AppSettings.synchListToCatalogNoteKey, AppSettings.synchListToCatalogEnabled));
    }

    public List<FilterType> getSortFilters() {
        return collectFilters(                preferences.getBoolean(AppSettings.synchListToCatalogCategoryKey, AppSettings.synchListToCatalogEnabled),
                preferences.getBoolean(AppSettings.synchListToCatalogPriceKey, AppSettings.synchListToCatalogEnabled),
                preferences.getBoolean(AppSettings.synchListToCatalogNoteKey, AppSettings.synchListToCatalogEnabled));
    }

    /**
     * List-to-list keys with default synchListToListEnabled; getArchiveFilters below reads the
     * same three.
     */
    public boolean isArchiveFilterEnabled(FilterType filterType) {
        return matchesFilter(filterType,
                preferences.getBoolean(AppSettings.synchListToListCategoryKey, AppSettings.synchListToListEnabled),
                preferences.getBoolean(AppSettings.synchListToListPriceKey, AppSettings.synchListToListEnabled),
                preferences.getBoolean(AppSettings.synchListToListNoteKey, AppSettings.synchListToListEnabled));
    }

    public List<FilterType> getArchiveFilters() {
        return collectFilters(
                preferences.getBoolean(AppSettings.synchListToListCategoryKey, AppSettings.synchListToListEnabled),
                preferences.getBoolean(AppSettings.synchListToListPriceKey, AppSettings.synchListToListEnabled),
                preferences.getBoolean(AppSettings.synchListToListNoteKey, AppSettings.synchListToListEnabled));
    }

    /**
     * Reads one separate key, the list-to-catalog auto-add switch, not any of the three filter
     * switches.
     */
    public boolean isShowingAll() {
        return preferences.getBoolean(AppSettings.synchListToCatalogAutoAddKey, AppSettings.synchListToCatalogAutoAdd);
    }

    /**
     * Picks the setting that matches the type; ANY is true when at least one of the three is on.
     * Example: category true, price false, note false gives true for CATEGORY and ANY, false for
     * PRICE and NOTE.
     */
    private boolean matchesFilter(FilterType filterType, boolean categorySetting, boolean priceSetting, boolean noteSetting) {
        boolean enabled = false;

        switch (filterType) {
            case CATEGORY:
                enabled = categorySetting;
                break;

            case PRICE:
                enabled = priceSetting;
                break;

            case NOTE:
                enabled = noteSetting;
                break;

            case ANY:
                enabled = categorySetting || priceSetting || noteSetting;
                break;
        }
        return enabled;
    }

    /**
     * Builds the list in fixed order CATEGORY, PRICE, NOTE; all false gives an empty list, never
     * null. Example: true, false, true gives [CATEGORY, NOTE].
     */
    private List<FilterType> collectFilters(boolean category, boolean price, boolean note) {
        List<FilterType> result = new ArrayList<>();

        if (category) {
            result.add(FilterType.CATEGORY);
        }
        if (price) {
            result.add(FilterType.PRICE);
        }
        if (note) {
            result.add(FilterType.NOTE);
        }
        return result;
    }
}
