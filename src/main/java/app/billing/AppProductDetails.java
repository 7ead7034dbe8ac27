package app.billing;

import com.android.billingclient.api.j_2;

/**
 * Pairs product details with one chosen offer and pricing phase. pricingPhase and offer may be
 * null; productDetails must not be, since hashCode dereferences it.
 */
public final class AppProductDetails {

    private final j_2 productDetails;

    private final j_2.b_2 pricingPhase;

    private final j_2.d_2 offer;

    public AppProductDetails(j_2 productDetails, j_2.b_2 pricingPhase, j_2.d_2 offer) {
        th.j_2.f(productDetails, "productDetails");
        this.productDetails = productDetails;
        this.pricingPhase = pricingPhase;
        this.offer = offer;
    }

    public final j_2.d_2 getOffer() { return this.offer; }
    public final j_2.b_2 getPricingPhase() { return this.pricingPhase; }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppProductDetails)) {
            return false;
        }
        AppProductDetails appProductDetails = (AppProductDetails) o;
        if (!th.j_2.a(this.productDetails, appProductDetails.productDetails)) {
            return false;
        }
        if (!th.j_2.a(this.pricingPhase, appProductDetails.pricingPhase)) {
            return false;
        }
        if (!th.j_2.a(this.offer, appProductDetails.offer)) {
            return false;
        }
        return true;
    }

    /**
     * A null pricingPhase or offer contributes 0. For example, parts 1, 0 and 0 give (1*31+0)*31+0
     * = 961.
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
