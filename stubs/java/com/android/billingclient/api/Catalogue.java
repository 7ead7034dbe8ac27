// Part of the Google Play Billing stand-in, not of the library: the products and prices that the
// stand-in's BillingClient answers with. It starts with the store listing in catalogue.tsv beside
// it (the products of the local backend's product list); a run or a test may put more or
// clear it. It holds prices; a purchase happens only when test code sets completedPurchase
// (nothing in the stand-in or the app sets it), else every purchase flow ends unpaid.
package com.android.billingclient.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Catalogue {

    /** Keyed by product type and id, in the order put. */
    private static final Map<String, Entry> ENTRIES = new LinkedHashMap<>();

    // The store listing of catalogue.tsv (on the classpath beside this class): a product a line,
    // tab-separated as putSubscription takes them (putInApp's without a period); lines starting
    // with # are comments.
    static {
        try (BufferedReader lines = new BufferedReader(new InputStreamReader(
                Catalogue.class.getResourceAsStream("catalogue.tsv"), StandardCharsets.UTF_8))) {
            for (String line = lines.readLine(); line != null; line = lines.readLine()) {
                if (!line.startsWith("#")) {
                    String[] fields = line.split("\t");
                    if (fields.length > 5) putSubscription(fields[0], fields[1], fields[2], Long.parseLong(fields[3]), fields[4], fields[5]);
                    else putInApp(fields[0], fields[1], fields[2], Long.parseLong(fields[3]), fields[4]);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Catalogue() {
    }

    /**
     * Puts (or replaces) a subscription with one base-plan offer that recurs every billingPeriod
     * (ISO 8601, e.g. "P1M", "P1Y") at the given price.
     */
    public static synchronized void putSubscription(String productId, String title, String formattedPrice,
                                                    long priceAmountMicros, String priceCurrencyCode, String billingPeriod) {
        put(new Entry(productId, BillingClient.ProductType.SUBS, title, formattedPrice, priceAmountMicros, priceCurrencyCode, billingPeriod));
    }

    /** Puts (or replaces) a one-time (consumable) product. */
    public static synchronized void putInApp(String productId, String title, String formattedPrice,
                                             long priceAmountMicros, String priceCurrencyCode) {
        put(new Entry(productId, BillingClient.ProductType.INAPP, title, formattedPrice, priceAmountMicros, priceCurrencyCode, null));
    }

    /**
     * The purchase that purchase flows end with; null: they end with USER_CANCELED. Only test code
     * sets it (by reflection); owned-purchase queries still answer none.
     */
    private static Purchase completedPurchase;

    static synchronized Purchase completedPurchase() {
        return completedPurchase;
    }

    /** Empties the catalogue and goes back to unpaid. */
    public static synchronized void clear() {
        ENTRIES.clear();
        completedPurchase = null;
    }

    private static void put(Entry entry) {
        if (entry.productId == null || entry.productId.isEmpty()) {
            throw new IllegalArgumentException("A catalogue product needs an id");
        }
        ENTRIES.put(entry.productType + ":" + entry.productId, entry);
    }

    /** The details of the given ids of one type that the catalogue holds, in the order asked. */
    static synchronized List<ProductDetails> productDetails(String productType, List<String> productIds) {
        List<ProductDetails> found = new ArrayList<>();
        for (String productId : productIds) {
            Entry entry = ENTRIES.get(productType + ":" + productId);
            if (entry != null) {
                found.add(entry.toProductDetails());
            }
        }
        return found;
    }

    static synchronized List<SkuDetails> skuDetails(String skuType, List<String> skus) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : skus) {
            Entry entry = ENTRIES.get(skuType + ":" + sku);
            if (entry != null) {
                found.add(new SkuDetails(entry.productId, entry.productType, entry.title, entry.formattedPrice,
                        entry.priceAmountMicros, entry.priceCurrencyCode));
            }
        }
        return found;
    }

    static synchronized boolean contains(String productType, String productId) {
        return ENTRIES.containsKey(productType + ":" + productId);
    }

    private static final class Entry {
        final String productId;
        final String productType;
        final String title;
        final String formattedPrice;
        final long priceAmountMicros;
        final String priceCurrencyCode;
        final String billingPeriod;

        Entry(String productId, String productType, String title, String formattedPrice, long priceAmountMicros,
              String priceCurrencyCode, String billingPeriod) {
            this.productId = productId;
            this.productType = productType;
            this.title = title;
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
            this.billingPeriod = billingPeriod;
        }

        ProductDetails toProductDetails() {
            if (BillingClient.ProductType.SUBS.equals(productType)) {
                ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase(formattedPrice, priceAmountMicros,
                        priceCurrencyCode, billingPeriod, 0);
                ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails(
                        "offer:" + productId, new ProductDetails.PricingPhases(Collections.singletonList(phase)));
                return new ProductDetails(productId, productType, title, null, Collections.singletonList(offer));
            }
            ProductDetails.OneTimePurchaseOfferDetails offer = new ProductDetails.OneTimePurchaseOfferDetails(formattedPrice,
                    priceAmountMicros, priceCurrencyCode);
            return new ProductDetails(productId, productType, title, offer, null);
        }
    }
}
