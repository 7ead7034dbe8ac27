// Stand-in for Google Play Billing (com.android.billingclient:billing): answer to
// queryProductDetailsAsync, filled from the stand-in's Catalogue.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
