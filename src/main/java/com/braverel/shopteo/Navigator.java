/*
 * Turns navigation requests into activity intents. openPage handles drawer navigation: it
 * redirects requests for the active list to the matching list page or to the home page, decides
 * through shouldFinishCurrent whether the calling activity closes, and never starts the home page
 * itself. The editor helpers launch pages for result, each storing its request code in the intent
 * as requestCode too, so the caller's onActivityResult and the opened page see the same number.
 * The singleton also holds the active list id, loaded from stored settings once, and a one-slot
 * pending item handed to the change-category and change-note pages.
 */
package com.braverel.shopteo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.braverel.shopteo.cache.CategoryCache;
import com.braverel.shopteo.common.CategoryIcons;
import com.braverel.shopteo.database.DataAccess;
import com.braverel.shopteo.database.PrefKeys;
import com.braverel.shopteo.definitions.callbacks.PendingItem;
import com.braverel.shopteo.modules.WebViewPage;
import com.braverel.shopteo.modules.about.AboutPage;
import com.braverel.shopteo.modules.backup.model.BackupGdPage;
import com.braverel.shopteo.modules.backup.model.BackupPage;
import com.braverel.shopteo.modules.catalog.CatalogAddItemPage;
import com.braverel.shopteo.modules.catalog.CatalogItem;
import com.braverel.shopteo.modules.item.ItemChangeCategoryPage;
import com.braverel.shopteo.modules.item.ItemChangeNotePage;
import com.braverel.shopteo.modules.item.ItemEditPage;
import com.braverel.shopteo.modules.item.ItemIntents;
import com.braverel.shopteo.modules.item.ShoppingItem;
import com.braverel.shopteo.modules.list.ActiveBagCategoryListPage;
import com.braverel.shopteo.modules.list.ActiveBagListPage;
import com.braverel.shopteo.modules.list.FragmentListPage;
import com.braverel.shopteo.modules.list.ListEntity;
import com.braverel.shopteo.modules.list.ListPreferences;
import com.braverel.shopteo.modules.list.classes.BaseItem;
import com.braverel.shopteo.modules.masterList.AddShopListPage;
import com.braverel.shopteo.modules.masterList.MasterListPage;
import com.braverel.shopteo.modules.settings.list.ListSettingsPage;
import com.braverel.shopteo.modules.settings.main.MainSettingsPage;
import com.braverel.shopteo.modules.templates.AddTemplatePage;
import com.braverel.shopteo.utils.ViewUtils;

public class Navigator {
    private static Navigator instance = null;
    /**
     * One-slot handoff: set before opening a page, cleared by takePendingItem.
     */
    private PendingItem pendingItem = null;
    /**
     * The field initializer runs once, inside the first getInstance call, so DataAccess must be
     * usable by then.
     */
    private int activeListId = loadActiveListId();

    private Navigator() {
    }

    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }

    /**
     * cls is the requested page and i the drawer item id passed on as checkedDrawerItemId. Returns
     * false only when nothing can be opened.
     */
    public boolean openPage(Activity activity, Class<?> cls, int i) {
        String str;
        Intent intent = new Intent(activity, cls);
        if (cls.equals(ActiveBagListPage.class) || cls.equals(ActiveBagCategoryListPage.class)) {
            int activeListId = getActiveListId();
            // The stored active list id may point to a list that no longer exists, so existence is
            // checked first.
            if (DataAccess.getInstance().listExists(activeListId)) {
                // The real target may differ from cls: createActiveBagIntent picks the category or
                // plain page from the list preferences.
                intent = createActiveBagIntent(activity, activeListId, false);
                str = null;
            } else if (activity.getClass().equals(MasterListPage.class)) {
                str = activity.getString(R.string.lack_of_active_travel);
                intent = null;
            } else {
                // From any other page the user is sent home instead; cls changes too, so the
                // finish and start checks below see the home page.
                cls = MasterListPage.class;
                intent = new Intent(activity, MasterListPage.class);
                str = null;
            }
        } else {
            str = null;
        }
        if (intent == null) {
            if (str != null) {
                ViewUtils.showToast(activity, str);
            }
            return false;
        }
        intent.putExtra("checkedDrawerItemId", i);
        // Uses the requested class, or home after a redirect, not the class the intent resolves
        // to.
        if (shouldFinishCurrent(activity.getClass(), cls)) {
            activity.finish();
        }
        // The home page is never started again; reaching it relies on finishing the current
        // activity. For example, from MainSettingsPage, opening home finishes that page and starts
        // nothing.
        if (!isMasterListPage(cls)) {
            activity.startActivity(intent);
        }
        return true;
    }

    /**
     * cls is the current page and cls2 the target. The current page stays open when it is the home
     * page or when the target is MainSettingsPage; a drawerless target also keeps it open unless
     * the current class is the target's superclass. Example: from a non-home page P, opening
     * AboutPage keeps P, while opening FragmentListPage finishes P.
     */
    public boolean shouldFinishCurrent(Class<?> cls, Class<?> cls2) {
        boolean isMasterListPage = isMasterListPage(cls);
        boolean equals = cls2.equals(MainSettingsPage.class);
        boolean equals2 = cls.equals(cls2.getSuperclass());
        boolean isDrawerlessPage = isDrawerlessPage(cls2);
        return !isMasterListPage && !equals && (!isDrawerlessPage || equals2);
    }

    private boolean isMasterListPage(Class<?> cls) {
        // Compared against AppConstants.homePageClass, so first use loads AppConstants and reads
        // the app name.
        return cls.equals(AppConstants.homePageClass);
    }

    private boolean isDrawerlessPage(Class<?> cls) {
        return cls.equals(AddShopListPage.class) || cls.equals(ActiveBagListPage.class) || cls.equals(ActiveBagCategoryListPage.class) || cls.equals(AboutPage.class);
    }

    public void setPendingItem(PendingItem pendingItem) {
        this.pendingItem = pendingItem;
    }

    public PendingItem takePendingItem() {
        // Returns the item and clears the slot, so a second call returns null until a new item is
        // set.
        PendingItem pendingItem = this.pendingItem;
        this.pendingItem = null;
        return pendingItem;
    }

    private int loadActiveListId() {
        // A missing setting gives 0; a stored value that is not a number makes parseInt throw
        // NumberFormatException.
        String settingValue = DataAccess.getInstance().getSettingValue(PrefKeys.ACTIVE_TRAVEL_ID_KEY);
        if (settingValue != null) {
            return Integer.parseInt(settingValue);
        }
        return 0;
    }

    public int getActiveListId() {
        return this.activeListId;
    }

    public void setActiveListId(int i) {
        // Changes only the in-memory id; this class does not write it back to settings.
        this.activeListId = i;
    }

    public void openAddTemplate(Activity activity) {
        Intent intent = new Intent(activity, AddTemplatePage.class);
        // 3001 adds and 3002 edits a template; 2001/2002, 1001/1002 and 4001/4002 follow the same
        // add/edit pairing for shop lists, items and catalog items.
        intent.putExtra("requestCode", 3001);
        activity.startActivityForResult(intent, 3001);
    }

    public void openEditTemplate(Activity activity, int i) {
        Intent intent = new Intent(activity, AddTemplatePage.class);
        intent.putExtra("requestCode", 3002);
        intent.putExtra("listId", i);
        activity.startActivityForResult(intent, 3002);
    }

    public void openEditTemplateAt(Activity activity, int i, int i2) {
        Intent intent = new Intent(activity, AddTemplatePage.class);
        intent.putExtra("requestCode", 3002);
        // position tells the editor which row of the caller's list is being edited, alongside the
        // list id.
        intent.putExtra("position", i);
        intent.putExtra("listId", i2);
        activity.startActivityForResult(intent, 3002);
    }

    public void openAddShopList(Activity activity) {
        Intent intent = new Intent(activity, AddShopListPage.class);
        intent.putExtra("requestCode", 2001);
        activity.startActivityForResult(intent, 2001);
    }

    public void openEditShopList(Activity activity, int i) {
        Intent intent = new Intent(activity, AddShopListPage.class);
        intent.putExtra("requestCode", 2002);
        intent.putExtra("listId", i);
        activity.startActivityForResult(intent, 2002);
    }

    public void openEditShopListAt(Activity activity, int i, int i2) {
        Intent intent = new Intent(activity, AddShopListPage.class);
        intent.putExtra("requestCode", 2002);
        intent.putExtra("position", i);
        intent.putExtra("listId", i2);
        activity.startActivityForResult(intent, 2002);
    }

    public void openItemEdit(Activity activity, int i, Integer num, boolean z, BaseItem baseItem) {
        Intent intent = new Intent(activity, ItemEditPage.class);
        intent.putExtra("listId", i);
        intent.putExtra("isTemplate", z);
        // Passed as a boxed Integer, so a null category is stored as is.
        intent.putExtra("categoryId", num);
        intent.putExtra("requestCode", 1001);
        if (baseItem != null) {
            // A non-null baseItem must be a ShoppingItem or the cast throws ClassCastException.
            ItemIntents.putItemExtras(intent, (ShoppingItem) baseItem, ItemIntents.ItemFlow.LIST_TO_ADDING_SINGLE);
        }
        activity.startActivityForResult(intent, 1001);
    }

    public void openItemEditFromList(Activity activity, ListEntity listEntity, int i, boolean z, int i2) {
        Intent intent = new Intent(activity, ItemEditPage.class);
        intent.putExtra("listId", i);
        intent.putExtra("isTemplate", z);
        intent.putExtra("position", i2);
        ItemIntents.putListItemExtras(intent, listEntity, ItemIntents.ItemFlow.ITEM_TO_EDIT);
        intent.putExtra("requestCode", 1002);
        activity.startActivityForResult(intent, 1002);
    }

    public void openAddCatalogItem(Activity activity) {
        Intent intent = new Intent(activity, CatalogAddItemPage.class);
        intent.putExtra("requestCode", 4001);
        activity.startActivityForResult(intent, 4001);
    }

    public void openEditCatalogItem(Activity activity, CatalogItem catalogItem) {
        Intent intent = new Intent(activity, CatalogAddItemPage.class);
        ItemIntents.putCatalogItemExtras(intent, catalogItem, ItemIntents.ItemFlow.ITEM_TO_EDIT);
        intent.putExtra("requestCode", 4002);
        activity.startActivityForResult(intent, 4002);
    }

    private Intent createActiveBagIntent(Activity activity, int i, boolean z) {
        Intent intent;
        // With category sorting the page opens on the default category from CategoryCache.
        if (ListPreferences.getInstance(activity).isCategorySort()) {
            intent = new Intent(activity, ActiveBagCategoryListPage.class);
            intent.putExtra("categoryId", CategoryCache.getInstance().findDefaultCategory().getId());
        } else {
            intent = new Intent(activity, ActiveBagListPage.class);
        }
        intent.putExtra("listId", i);
        // z only adds the showRateDialog flag; without it the extra is absent rather than false.
        if (z) {
            intent.putExtra("showRateDialog", true);
        }
        return intent;
    }

    public void openActiveBag(Activity activity, int i, boolean z) {
        activity.startActivity(createActiveBagIntent(activity, i, z));
    }

    public void openFragmentList(Activity activity, int i) {
        boolean isCategorySort = ListPreferences.getInstance(activity).isCategorySort();
        Intent intent = new Intent(activity, FragmentListPage.class);
        intent.putExtra("listId", i);
        // -1 is passed as categoryId only under category sorting; otherwise no category extra is
        // set.
        if (isCategorySort) {
            intent.putExtra("categoryId", -1);
        }
        // For a result: a copy made on the list page comes back as result 19 and opens there.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * The activity must be a FragmentListPage and num non-null, since the cast and the unboxing
     * throw otherwise.
     */
    public void selectCategory(Activity activity, int i, Integer num, String str, String str2) {
        ((FragmentListPage) activity).showCategory(num.intValue());
    }

    public void openListSettings(Activity activity) {
        // 5003 identifies the list settings result in the caller's onActivityResult.
        activity.startActivityForResult(new Intent(activity, ListSettingsPage.class), 5003);
    }

    public void openBackup(Activity activity) {
        activity.startActivity(new Intent(activity, BackupPage.class));
    }

    public void openBackupGd(Activity activity) {
        activity.startActivity(new Intent(activity, BackupGdPage.class));
    }

    public void rateApp(Activity activity) {
        // Builds a store URI for this app's package; with no app to handle it, the
        // ActivityNotFoundException is ignored and nothing opens.
        Uri parse = Uri.parse("market://details?id=" + App.getAppContext().getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public void openDeveloperPage(Activity activity) {
        // Same VIEW-intent pattern as rateApp, with the missing-handler case ignored.
        Uri parse = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio");
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public void openFeedbackPage(Activity activity, CategoryIcons.FeedbackType feedbackType) {
        String str = null;
        String str2;
        // Only LEAVE_FEEDBACK sets a URL and title; every other type leaves str2 null and opens
        // nothing.
        switch (feedbackType) {
            case LEAVE_FEEDBACK:
                str2 = "";
                str = activity.getString(R.string.pref_title_other_feedback);
                break;
            default:
                str2 = null;
                break;
        }
        if (str2 != null) {
            Intent intent = new Intent(activity, WebViewPage.class);
            intent.putExtra("webViewUrl", str2);
            intent.putExtra("webViewTitle", str);
            activity.startActivity(intent);
        }
    }

    public void openChangeCategory(Activity activity, PendingItem pendingItem) {
        // The item is stored before the page starts so it is in the slot when that page runs; 7001
        // and 7002 tell the category and note results apart.
        getInstance().setPendingItem(pendingItem);
        Intent intent = new Intent(activity, ItemChangeCategoryPage.class);
        intent.putExtra("requestCode", 7001);
        activity.startActivityForResult(intent, 7001);
    }

    public void openChangeNote(Activity activity, PendingItem pendingItem) {
        getInstance().setPendingItem(pendingItem);
        Intent intent = new Intent(activity, ItemChangeNotePage.class);
        intent.putExtra("requestCode", 7002);
        activity.startActivityForResult(intent, 7002);
    }
}
