// Stand-in for the in-app billing helper's inventory (utils.billing.Inventory, missing from the
// sources), the purchases the Play billing service reports. Only the member BillingManager calls.
// It holds no purchase: the stand-in always answers unpaid.
package com.braverel.shopteo.utils.billing;

public class Inventory {
    public boolean hasPurchase(String sku) {
        return false;
    }
}
