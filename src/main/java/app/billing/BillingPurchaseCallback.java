/*
 * Receives the outcome of a purchase flow as a BillingPurchaseResponse.
 */
package app.billing;

public interface BillingPurchaseCallback {

    void onPurchaseResponse(BillingPurchaseResponse response);
}
