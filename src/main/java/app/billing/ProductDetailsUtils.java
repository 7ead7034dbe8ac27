/*
 * Reads prices, periods and offer tokens out of a subscription product's offer list.
 * getCheapestOffer and getMostExpensiveOffer each scan every pricing phase of every offer and wrap
 * the winning phase and offer in AppProductDetails. getOfferToken and getPriceMicros use the
 * cheapest pick when there are two or more offers and fall back to the most expensive pick
 * otherwise. getFormattedPrice and getBillingPeriod look only at the first phase of the first
 * offer. Every string getter returns "" instead of null.
 */
package app.billing;

import com.android.billingclient.api.ProductDetails;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProductDetailsUtils {
    /**
     * Stateless singleton; all methods depend only on their argument.
     */
    public static final ProductDetailsUtils INSTANCE = new ProductDetailsUtils();

    private ProductDetailsUtils() {
    }

    /**
     * Calls getCheapestOffer, which returns non-null only for two or more offers, and takes its
     * offer token. Otherwise it takes the token of getMostExpensiveOffer. Any null along the way
     * yields "". Each call rescans the offers.
     */
    public final String getOfferToken(ProductDetails productDetails) {
        Intrinsics.checkNotNullParameter(productDetails, "<this>");
        String str_token = "";
        if (getCheapestOffer(productDetails) != null) {
            AppProductDetails cheapestOffer = getCheapestOffer(productDetails);
            if (cheapestOffer != null) {
                ProductDetails.SubscriptionOfferDetails offer = cheapestOffer.getOffer();
                if (offer == null) {
                    return str_token;
                }

                String token = offer.getOfferToken();
                if (token == null) {
                    return str_token;
                }

                str_token = token;
            }
            return str_token;
        }

        // Reached with zero or one offer. Zero offers makes this null and returns "". One offer
        // yields the token of that offer.
        AppProductDetails mostExpensiveOffer = getMostExpensiveOffer(productDetails);
        if (mostExpensiveOffer == null) {
            return str_token;
        }

        ProductDetails.SubscriptionOfferDetails offer2 = mostExpensiveOffer.getOffer();
        if (offer2 == null) {
            return str_token;
        }

        String token2 = offer2.getOfferToken();
        if (token2 == null) {
            return str_token;
        }

        str_token = token2;
        return str_token;
    }

    /**
     * Uses only the first offer's first pricing phase, not the cheapest one. A null or empty list
     * at either level, or a null formatted price, returns "".
     */
    public final String getFormattedPrice(ProductDetails productDetails) {
        String formattedPrice;
        Intrinsics.checkNotNullParameter(productDetails, "<this>");
        List subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
        if (subscriptionOfferDetails != null) {
            ProductDetails.SubscriptionOfferDetails firstSubscriptionOfferDetails = (ProductDetails.SubscriptionOfferDetails) CollectionsKt.firstOrNull(subscriptionOfferDetails);
            if (firstSubscriptionOfferDetails != null) {
                ProductDetails.PricingPhases pricingPhases = firstSubscriptionOfferDetails.getPricingPhases();
                if (pricingPhases != null) {
                    List list = pricingPhases.getPricingPhaseList();
                    if (list != null) {
                        ProductDetails.PricingPhase firstPricingPhase = (ProductDetails.PricingPhase) CollectionsKt.firstOrNull(list);
                        if (firstPricingPhase != null) {
                            formattedPrice = firstPricingPhase.getFormattedPrice();
                            return formattedPrice == null ? "" : formattedPrice;
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same first-offer, first-phase path as getFormattedPrice, returning that phase's billing
     * period or "".
     */
    public final String getBillingPeriod(ProductDetails productDetails) {
        String billingPeriod;
        Intrinsics.checkNotNullParameter(productDetails, "<this>");
        List subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
        if (subscriptionOfferDetails != null) {
            ProductDetails.SubscriptionOfferDetails firstSubscriptionOfferDetails = (ProductDetails.SubscriptionOfferDetails) CollectionsKt.firstOrNull(subscriptionOfferDetails);
            if (firstSubscriptionOfferDetails != null) {
                ProductDetails.PricingPhases pricingPhases = firstSubscriptionOfferDetails.getPricingPhases();
                if (pricingPhases != null) {
                    List list = pricingPhases.getPricingPhaseList();
                    if (list != null) {
                        ProductDetails.PricingPhase firstPricingPhase = (ProductDetails.PricingPhase) CollectionsKt.firstOrNull(list);
                        if (firstPricingPhase != null) {
                            billingPeriod = firstPricingPhase.getBillingPeriod();
                            return billingPeriod == null ? "" : billingPeriod;
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Needs at least two offers. It returns null for a null, empty or single-element list, and
     * otherwise returns the phase with the lowest micros across all offers together with its
     * offer.
     */
    public final AppProductDetails getCheapestOffer(ProductDetails productDetails) {
        Intrinsics.checkNotNullParameter(productDetails, "<this>");
        List list = productDetails.getSubscriptionOfferDetails();
        Collection collection = (Collection) list;
        int i = 1;
        if (collection == null || collection.isEmpty()) {
            return null;
        }

        // With i = 1, a single offer is rejected here. Callers then fall back to
        // getMostExpensiveOffer.
        if (list.size() <= i) {
            return null;
        }

        Iterator iteratorOffer = list.iterator();
        ProductDetails.SubscriptionOfferDetails offerCheapest;
        ProductDetails.PricingPhase offerCheapestPricing;
        long j = Long.MAX_VALUE;
        offerCheapest = null;
        offerCheapestPricing = null;
        while (iteratorOffer.hasNext()) {
            ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) iteratorOffer.next();
            Iterator it2 = offer.getPricingPhases().getPricingPhaseList().iterator();
            while (it2.hasNext()) {
                ProductDetails.PricingPhase pricing = (ProductDetails.PricingPhase) it2.next();
                // Strict less-than keeps the earliest phase on ties. For example, with offer A
                // phases [0, 9990000] and offer B phases [0], the winner is A's 0 phase.
                if (pricing.getPriceAmountMicros() < j) {
                    j = pricing.getPriceAmountMicros();
                    offerCheapest = offer;
                    offerCheapestPricing = pricing;
                }
            }
        }
        // Returns a non-null wrapper even if no offer had any phase. In that case the phase and
        // offer inside are null.
        return new AppProductDetails(productDetails, offerCheapestPricing, offerCheapest);
    }

    /**
     * Accepts a single offer and returns null only for a null or empty list. It returns the phase
     * with the highest micros and its offer.
     */
    public final AppProductDetails getMostExpensiveOffer(ProductDetails productDetails) {
        Intrinsics.checkNotNullParameter(productDetails, "<this>");
        List list = productDetails.getSubscriptionOfferDetails();
        ProductDetails.SubscriptionOfferDetails offerExpensive;
        ProductDetails.PricingPhase offerExpensivePricing;
        Collection collection = (Collection) list;
        if (collection == null || collection.isEmpty()) {
            return null;
        }

        // Starting at Long.MIN_VALUE lets any real price win. Strict greater-than keeps the first
        // phase on ties.
        long j = Long.MIN_VALUE;
        offerExpensive = null;
        offerExpensivePricing = null;
        Iterator iteratorOffer = list.iterator();
        while (iteratorOffer.hasNext()) {
            ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) iteratorOffer.next();
            Iterator it2 = offer.getPricingPhases().getPricingPhaseList().iterator();
            while (it2.hasNext()) {
                ProductDetails.PricingPhase pricing = (ProductDetails.PricingPhase) it2.next();
                if (pricing.getPriceAmountMicros() > j) {
                    j = pricing.getPriceAmountMicros();
                    offerExpensive = offer;
                    offerExpensivePricing = pricing;
                }
            }
        }
        return new AppProductDetails(productDetails, offerExpensivePricing, offerExpensive);
    }

    /**
     * Mirrors getOfferToken's choice but returns priceAmountMicros. It returns 0 when no wrapper
     * or no phase is found.
     */
    public final long getPriceMicros(ProductDetails productDetails) {
        Intrinsics.checkNotNullParameter(productDetails, "<this>");
        if (getCheapestOffer(productDetails) != null) {
            AppProductDetails cheapestOffer = getCheapestOffer(productDetails);
            if (cheapestOffer != null) {
                ProductDetails.PricingPhase pricingPhase = cheapestOffer.getPricingPhase();
                return pricingPhase != null ? pricingPhase.getPriceAmountMicros() : 0L;
            }

            return 0L;
        }

        AppProductDetails mostExpensiveOffer = getMostExpensiveOffer(productDetails);
        if (mostExpensiveOffer != null) {
            ProductDetails.PricingPhase expensivePricingPhase = mostExpensiveOffer.getPricingPhase();
            return expensivePricingPhase != null ? expensivePricingPhase.getPriceAmountMicros() : 0L;
        }

        return 0L;
    }
}
