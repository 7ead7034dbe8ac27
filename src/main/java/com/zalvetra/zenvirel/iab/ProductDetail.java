package com.zalvetra.zenvirel.iab;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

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

    /** The price as the purchase is reported to the server: the formatted price. */
    public String getPrice() {
        return getFormattedPrice();
    }

    /** ISO 4217 code of the recurring (or one-time) price, e.g. "USD"; "" when none. */
    public String getCurrency() {
        return getPriceCurrencyCode();
    }

    /**
     * Micros of the recurring price: a subscription's last pricing phase (the one after any intro
     * phase), a one-time product's offer; 0 when the details carry none.
     */
    public long getPriceAmountMicros() {
        ProductDetails.PricingPhase phase = recurringPhase();
        if (phase != null) {
            return phase.getPriceAmountMicros();
        }
        ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer = billingProductDetails.getOneTimePurchaseOfferDetails();
        return oneTimeOffer != null ? oneTimeOffer.getPriceAmountMicros() : 0L;
    }

    public String getPriceCurrencyCode() {
        ProductDetails.PricingPhase phase = recurringPhase();
        if (phase != null) {
            return phase.getPriceCurrencyCode();
        }
        ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer = billingProductDetails.getOneTimePurchaseOfferDetails();
        return oneTimeOffer != null ? oneTimeOffer.getPriceCurrencyCode() : "";
    }

    /**
     * How many billing periods the first pricing phase lasts: the length of an intro offer, e.g. 3
     * for three discounted months; 0 for a phase that recurs until cancelled or a one-time product.
     */
    public int getBillingCycleCount() {
        List<ProductDetails.PricingPhase> phases = pricingPhases();
        return phases == null || phases.isEmpty() ? 0 : phases.get(0).getBillingCycleCount();
    }

    /** The pricing phases of the first offer, or null for a one-time product. */
    List<ProductDetails.PricingPhase> pricingPhases() {
        List<ProductDetails.SubscriptionOfferDetails> offers = billingProductDetails.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty() || offers.get(0).getPricingPhases() == null) {
            return null;
        }
        return offers.get(0).getPricingPhases().getPricingPhaseList();
    }

    private ProductDetails.PricingPhase recurringPhase() {
        List<ProductDetails.PricingPhase> phases = pricingPhases();
        return phases == null || phases.isEmpty() ? null : phases.get(phases.size() - 1);
    }
}
