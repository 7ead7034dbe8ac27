/*
 * Immutable value that pairs a billing product with one chosen pricing phase and the subscription
 * offer that phase belongs to. ProductDetailsUtils builds it when it picks the cheapest or most
 * expensive offer, and callers read the phase and offer back through the getters.
 */
package app.billing;

import com.android.billingclient.api.ProductDetails;

import kotlin.jvm.internal.Intrinsics;

public final class AppProductDetails {

    private final ProductDetails productDetails;

    /**
     * Null when no phase was picked. For example, this happens when every offer had an empty
     * pricing-phase list, because the selection loops never assign it.
     */
    private final ProductDetails.PricingPhase pricingPhase;

    private final ProductDetails.SubscriptionOfferDetails offer;

    /**
     * Only productDetails is checked for null. The phase and the offer may both be null.
     */
    public AppProductDetails(ProductDetails productDetails, ProductDetails.PricingPhase pricingPhase, ProductDetails.SubscriptionOfferDetails offer) {
        Intrinsics.checkNotNullParameter(productDetails, "productDetails");
        this.productDetails = productDetails;
        this.pricingPhase = pricingPhase;
        this.offer = offer;
    }

    public final ProductDetails.SubscriptionOfferDetails getOffer() { return this.offer; }
    public final ProductDetails.PricingPhase getPricingPhase() { return this.pricingPhase; }

    /**
     * Two instances are equal when all three fields match. A null phase or offer equals only
     * another null.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppProductDetails)) {
            return false;
        }
        AppProductDetails appProductDetails = (AppProductDetails) o;
        if (!Intrinsics.areEqual(this.productDetails, appProductDetails.productDetails)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pricingPhase, appProductDetails.pricingPhase)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.offer, appProductDetails.offer)) {
            return false;
        }
        return true;
    }

    /**
     * Mixes the fields with a 31 multiplier, in the same order that equals compares them. A null
     * phase or offer contributes 0, and productDetails is hashed directly because the constructor
     * rejects null.
     */
    public int hashCode() {
        int i = this.productDetails.hashCode();
        int j = this.pricingPhase == null ? 0 : this.pricingPhase.hashCode();
        int k = this.offer == null ? 0 : this.offer.hashCode();
        return ((i * 31 + j) * 31 + k);
    }

    public String toString() {
        return "AppProductDetails(productDetails=" + this.productDetails + ", pricingPhase=" + this.pricingPhase + ", offer=" + this.offer + ")";
    }
}
