// Stand-in for Google Play Billing (com.android.billingclient:billing): the listener that a
// purchase flow reports to. The stand-in only ever reports USER_CANCELED with no purchases.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
