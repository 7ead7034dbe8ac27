// Stand-in for Google Play Billing (com.android.billingclient:billing): answer to the older
// querySkuDetailsAsync, in the shape its only caller (the older iab BillingManager) implements:
// a plain response code and the details found in the stand-in's Catalogue.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
