package app.billing;

import com.android.billingclient.api.j_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import jh.k_2;

/**
 * Helpers that pick an offer and a pricing phase from billing product details. The String and long
 * helpers return "" or 0 rather than null when nothing is found.
 */
public final class ProductDetailsUtils {
    public static final ProductDetailsUtils INSTANCE = new ProductDetailsUtils();

    private ProductDetailsUtils() {
    }

    /**
     * With two or more offers the token comes only from the cheapest offer, with no fallback if
     * that token is null. With one offer getCheapestOffer returns null, so the single offer is
     * used through getMostExpensiveOffer. With no offers the result is "".
     */
    public final String getOfferToken(j_2 productDetails) {
        th.j_2.f(productDetails, "<this>");
        String str_token = "";
        if (getCheapestOffer(productDetails) != null) {
            AppProductDetails cheapestOffer = getCheapestOffer(productDetails);
            if (cheapestOffer != null) {
                j_2.d_2 offer = cheapestOffer.getOffer();
                if (offer == null) {
                    return str_token;
                }

                String token = offer.a();
                if (token == null) {
                    return str_token;
                }

                str_token = token;
            }
            return str_token;
        }

        AppProductDetails mostExpensiveOffer = getMostExpensiveOffer(productDetails);
        if (mostExpensiveOffer == null) {
            return str_token;
        }

        j_2.d_2 offer2 = mostExpensiveOffer.getOffer();
        if (offer2 == null) {
            return str_token;
        }

        String token2 = offer2.a();
        if (token2 == null) {
            return str_token;
        }

        str_token = token2;
        return str_token;
    }

    /**
     * Any null along the offer, pricing-phases and phase chain yields "", so the result is never
     * null.
     */
    public final String getFormattedPrice(j_2 productDetails) {
        String formattedPrice;
        th.j_2.f(productDetails, "<this>");
        List subscriptionOfferDetails = productDetails.e();
        if (subscriptionOfferDetails != null) {
            j_2.d_2 firstSubscriptionOfferDetails = (j_2.d_2) k_2.E(subscriptionOfferDetails);
            if (firstSubscriptionOfferDetails != null) {
                j_2.c_2 pricingPhases = firstSubscriptionOfferDetails.b();
                if (pricingPhases != null) {
                    List list = pricingPhases.a();
                    if (list != null) {
                        j_2.b_2 firstPricingPhase = (j_2.b_2) k_2.E(list);
                        if (firstPricingPhase != null) {
                            formattedPrice = firstPricingPhase.b();
                            return formattedPrice == null ? "" : formattedPrice;
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Follows the same chain as getFormattedPrice but ends at e() instead of b(); any null yields
     * "".
     */
    public final String getBillingPeriod(j_2 productDetails) {
        String billingPeriod;
        th.j_2.f(productDetails, "<this>");
        List subscriptionOfferDetails = productDetails.e();
        if (subscriptionOfferDetails != null) {
            j_2.d_2 firstSubscriptionOfferDetails = (j_2.d_2) k_2.E(subscriptionOfferDetails);
            if (firstSubscriptionOfferDetails != null) {
                j_2.c_2 pricingPhases = firstSubscriptionOfferDetails.b();
                if (pricingPhases != null) {
                    List list = pricingPhases.a();
                    if (list != null) {
                        j_2.b_2 firstPricingPhase = (j_2.b_2) k_2.E(list);
                        if (firstPricingPhase != null) {
                            billingPeriod = firstPricingPhase.e();
                            return billingPeriod == null ? "" : billingPeriod;
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns null unless there are at least two offers. It scans every pricing phase of every
     * offer and keeps the lowest d(); the strict < keeps the first of equal values. Example:
     * phases 0 and 9990000 in one offer and 4990000 in another pick the 0 phase.
     */
    public final AppProductDetails getCheapestOffer(j_2 productDetails) {
        th.j_2.f(productDetails, "<this>");
        List list = productDetails.e();
        Collection collection = (Collection) list;
        int i = 1;
        if (collection == null || collection.isEmpty()) {
            return null;
        }

        if (list.size() <= i) {
            return null;
        }

        Iterator iteratorOffer = list.iterator();
        j_2.d_2 offerCheapest;
        j_2.b_2 offerCheapestPricing;
        long j = Long.MAX_VALUE;
        offerCheapest = null;
        offerCheapestPricing = null;
        while (iteratorOffer.hasNext()) {
            j_2.d_2 offer = (j_2.d_2) iteratorOffer.next();
            // Every offer must return non-null b() and b().a() here, or this loop throws
            // NullPointerException.
            Iterator it2 = offer.b().a().iterator();
            while (it2.hasNext()) {
                j_2.b_2 pricing = (j_2.b_2) it2.next();
                if (pricing.d() < j) {
                    j = pricing.d();
                    offerCheapest = offer;
                    offerCheapestPricing = pricing;
                }
            }
        }
        return new AppProductDetails(productDetails, offerCheapestPricing, offerCheapest);
    }

    /**
     * Needs only one offer. Keeps the highest d() across all phases; the strict > keeps the first
     * of equal values.
     */
    public final AppProductDetails getMostExpensiveOffer(j_2 productDetails) {
        th.j_2.f(productDetails, "<this>");
        List list = productDetails.e();
        j_2.d_2 offerExpensive;
        j_2.b_2 offerExpensivePricing;
        Collection collection = (Collection) list;
        if (collection == null || collection.isEmpty()) {
            return null;
        }

        long j = Long.MIN_VALUE;
        offerExpensive = null;
        offerExpensivePricing = null;
        Iterator iteratorOffer = list.iterator();
        while (iteratorOffer.hasNext()) {
            j_2.d_2 offer = (j_2.d_2) iteratorOffer.next();
            Iterator it2 = offer.b().a().iterator();
            while (it2.hasNext()) {
                j_2.b_2 pricing = (j_2.b_2) it2.next();
                if (pricing.d() > j) {
                    j = pricing.d();
                    offerExpensive = offer;
                    offerExpensivePricing = pricing;
                }
            }
        }
        return new AppProductDetails(productDetails, offerExpensivePricing, offerExpensive);
    }

    /**
     * Uses the same selection as getOfferToken: the cheapest phase among two or more offers,
     * otherwise the single offer's highest phase. Returns 0 when nothing is found.
     */
    public final long getPriceMicros(j_2 productDetails) {
        th.j_2.f(productDetails, "<this>");
        if (getCheapestOffer(productDetails) != null) {
            AppProductDetails cheapestOffer = getCheapestOffer(productDetails);
            if (cheapestOffer != null) {
                j_2.b_2 pricingPhase = cheapestOffer.getPricingPhase();
                return pricingPhase != null ? pricingPhase.d() : 0L;
            }

            return 0L;
        }

        AppProductDetails mostExpensiveOffer = getMostExpensiveOffer(productDetails);
        if (mostExpensiveOffer != null) {
            j_2.b_2 expensivePricingPhase = mostExpensiveOffer.getPricingPhase();
            return expensivePricingPhase != null ? expensivePricingPhase.d() : 0L;
        }

        return 0L;
    }
}
