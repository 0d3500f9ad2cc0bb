// Stand-in for the in-app billing helper's purchase (utils.billing.Purchase, missing from the
// sources), one purchase reported by the Play billing service. Only the member BillingManager
// calls. The stand-in BillingClient never creates one.
package com.braverel.shopteo.utils.billing;

public class Purchase {
    private String sku;

    public String getSku() {
        return sku;
    }
}
