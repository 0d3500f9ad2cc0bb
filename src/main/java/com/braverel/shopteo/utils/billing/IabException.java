package com.braverel.shopteo.utils.billing;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has an associated BillingResult (an error).
 * To get the result that caused this exception to be thrown, call getResult().
 */
public class IabException extends Exception {
  BillingResult result;

  public IabException(BillingResult r) {
    this(r, null);
  }

  public IabException(int response, String message) {
    this(new BillingResult(response, message));
  }

  public IabException(BillingResult r, Exception cause) {
    // The result's text becomes the exception message, so r must not be null.
    super(r.getResult(), cause);
    result = r;
  }

  public IabException(int response, String message, Exception cause) {
    this(new BillingResult(response, message), cause);
  }

  /**
   * Returns the result (error) that this exception signals.
   */
  public BillingResult getResult() {
    return result;
  }
}
