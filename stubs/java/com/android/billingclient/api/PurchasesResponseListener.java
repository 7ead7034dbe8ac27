// Stand-in for Google Play Billing (com.android.billingclient:billing): answer to
// queryPurchasesAsync. The stand-in always answers OK with an empty list (nothing is owned).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
