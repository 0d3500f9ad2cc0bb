// Stand-in for the in-app billing helper's result type (utils.billing.BillingResult, missing from
// the sources), which carried the Play billing service's response code and message. Only the
// members BillingManager and IabException call. Response 0 means success.
package com.braverel.shopteo.utils.billing;

public class BillingResult {
    private final int response;
    private final String result;

    public BillingResult(int response, String message) {
        this.response = response;
        this.result = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getResult() {
        return result;
    }
}
