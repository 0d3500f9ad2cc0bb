// Stand-in for the in-app billing helper (utils.billing.BillingClient, missing from the sources)
// that BillingManager uses to talk to the Play billing service. Only the members BillingManager
// calls. It answers unpaid: setup succeeds, the inventory holds no purchase (so no remove_ads),
// and a purchase flow fails with "billing unavailable".
package com.braverel.shopteo.utils.billing;

import android.app.Activity;
import android.content.Intent;

public class BillingClient {

    public interface SetupListener {
        void onSetupFinished(BillingResult billingResult);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(BillingResult billingResult, Inventory inventory);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(BillingResult billingResult, Purchase purchase);
    }

    public interface ConsumeListener {
    }

    public static class BillingException extends Exception {
        public BillingException(String message) {
            super(message);
        }
    }

    public BillingClient(Activity activity, String base64PublicKey) {
    }

    public void startSetup(SetupListener listener) {
        listener.onSetupFinished(new BillingResult(0, "Setup successful."));
    }

    public void queryInventory(InventoryListener listener) throws BillingException {
        listener.onQueryInventoryFinished(new BillingResult(0, "Inventory refresh successful."), new Inventory());
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener,
                                   String developerPayload) throws BillingException {
        listener.onPurchaseFinished(new BillingResult(3, "Billing unavailable."), null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() throws BillingException {
    }
}
