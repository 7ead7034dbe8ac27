// Stand-in for Google Play Billing (com.android.billingclient:billing): answer to consumeAsync.
// The stand-in always answers ITEM_NOT_OWNED, since it never holds a purchase.
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
