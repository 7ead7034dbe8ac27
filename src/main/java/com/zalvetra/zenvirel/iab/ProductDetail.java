package com.zalvetra.zenvirel.iab;

import com.android.billingclient.api.ProductDetails;

import app.billing.ProductDetailsUtils;

/**
 * The billing details of one product as the screens show it: a subscription's price comes from
 * its first offer's first pricing phase, a one-time product's from its one-time offer.
 */
public final class ProductDetail {

    private final ProductDetails billingProductDetails;

    public ProductDetail(ProductDetails billingProductDetails) {
        this.billingProductDetails = billingProductDetails;
    }

    /** The details that a purchase flow is launched with. */
    public ProductDetails getBillingProductDetails() {
        return billingProductDetails;
    }

    public String getProductId() {
        return billingProductDetails.getProductId();
    }

    /** The product's title as Play gives it, in the user's language. */
    public String getTitle() {
        return billingProductDetails.getTitle();
    }

    /** The price as Play formats it, e.g. "$9.99"; "" when the details carry none. */
    public String getFormattedPrice() {
        ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer = billingProductDetails.getOneTimePurchaseOfferDetails();
        if (oneTimeOffer != null) {
            return oneTimeOffer.getFormattedPrice();
        }
        return ProductDetailsUtils.INSTANCE.getFormattedPrice(billingProductDetails);
    }
}
