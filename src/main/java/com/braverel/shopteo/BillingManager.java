/*
 * Connects an in-app billing client to AdsManager so that owning the remove-ads product turns ads
 * off. setup stores the activity, creates the client and starts it; on success it queries the
 * inventory. Both that query and a finished purchase pass their result to
 * AdsManager.onPurchaseChecked. Client, activity and setup flag are static, so one client is
 * shared and a later setup replaces it. dispose clears the client, after which late callbacks are
 * ignored and launchPurchase does nothing.
 */
package com.braverel.shopteo;

import android.app.Activity;
import android.content.Intent;

import com.braverel.shopteo.utils.MiscUtils;
import com.braverel.shopteo.utils.billing.BillingClient;
import com.braverel.shopteo.utils.billing.BillingResult;
import com.braverel.shopteo.utils.billing.Inventory;
import com.braverel.shopteo.utils.billing.Purchase;

public class BillingManager {
    private static BillingManager instance;
    /**
     * The activity from the last setup call; passed along with every billing result.
     */
    private static Activity activity;
    private static BillingClient billingClient;
    private static String developerPayload = "user_payload";
    /**
     * Set only after setup succeeded and the inventory query was sent; launchPurchase requires it.
     */
    private static boolean setupDone = false;
    /**
     * Static so the static launchPurchase can hand it to the purchase flow; a failed result leaves
     * the ads state unchanged.
     */
    static BillingClient.PurchaseListener purchaseListener = new BillingClient.PurchaseListener() {
        @Override // com.braverel.shopteo.utils.billing.BillingClient.PurchaseListener
        public void onPurchaseFinished(BillingResult billingResult, Purchase purchase) {
            // A null client means dispose ran before the callback, so the result is dropped.
            if (BillingManager.billingClient != null && !billingResult.isFailure()) {
                // Reports true only when the purchase just finished is the remove-ads product.
                AdsManager.onPurchaseChecked(purchase.getSku().equals("com.braverel.shopteo.products.remove_ads"), BillingManager.activity);
            }
        }
    };
    private int keyOffset = 39;
    private String keyPrefix = "";
    BillingClient.InventoryListener inventoryListener = new BillingClient.InventoryListener() {
        @Override // com.braverel.shopteo.utils.billing.BillingClient.InventoryListener
        public void onQueryInventoryFinished(BillingResult billingResult, Inventory inventory) {
            if (BillingManager.billingClient != null && !billingResult.isFailure()) {
                // Reports ownership of the remove-ads product after each successful setup, false
                // when it is not owned.
                AdsManager.onPurchaseChecked(inventory.hasPurchase("com.braverel.shopteo.products.remove_ads"), BillingManager.activity);
            }
        }
    };
    BillingClient.ConsumeListener ackListener = new BillingClient.ConsumeListener() {
    };

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public void setup(Activity activity) {
        BillingManager.activity = activity;
        billingClient = new BillingClient(activity, MiscUtils.xorChars(this.keyPrefix, this.keyOffset));
        billingClient.startSetup(new BillingClient.SetupListener() {
            @Override // com.braverel.shopteo.utils.billing.BillingClient.SetupListener
            public void onSetupFinished(BillingResult billingResult) {
                // Ignores a setup result that arrives after dispose cleared the client.
                if (BillingManager.billingClient != null) {
                    if (!billingResult.isSuccess()) {
                        // No query is made on failure, so AdsManager receives no result from this
                        // setup.
                        BillingManager.setupDone = false;
                        return;
                    }
                    try {
                        BillingManager.billingClient.queryInventory(BillingManager.this.inventoryListener);
                        // Set after the query call returns; if queryInventory throws, setupDone
                        // keeps its earlier value and purchases stay blocked unless a prior setup
                        // succeeded.
                        BillingManager.setupDone = true;
                    } catch (BillingClient.BillingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void dispose() {
        if (billingClient != null) {
            try {
                // Exceptions are logged and the client is dropped in any case, so a second call
                // finds null and does nothing.
                billingClient.dispose();
            } catch (BillingClient.BillingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
            }
            billingClient = null;
        }
    }

    public boolean handleActivityResult(int i, int i2, Intent intent) {
        // Returns false when no client exists, leaving the result to the caller.
        return billingClient != null && billingClient.handleActivityResult(i, i2, intent);
    }

    public static void launchPurchase(final Activity activity) {
        // Without a completed setup the call does nothing, so a purchase cannot start until the
        // inventory query was sent.
        if (billingClient != null && setupDone) {
            activity.runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    try {
                        // 10001 is the request code the result comes back with through
                        // handleActivityResult. A BillingException here is swallowed and no
                        // purchase starts.
                        BillingManager.billingClient.launchPurchaseFlow(activity, "com.braverel.shopteo.products.remove_ads", 10001, BillingManager.purchaseListener, BillingManager.developerPayload);
                    } catch (BillingClient.BillingException ignored) {
                    }
                }
            });
        }
    }
}
