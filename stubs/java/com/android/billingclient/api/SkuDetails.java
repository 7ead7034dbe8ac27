// Stand-in for Google Play Billing (com.android.billingclient:billing): the older SkuDetails,
// answered by querySkuDetailsAsync from the same Catalogue entries as ProductDetails.
package com.android.billingclient.api;

public final class SkuDetails {

    private final String sku;
    private final String type;
    private final String title;
    private final String price;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    SkuDetails(String sku, String type, String title, String price, long priceAmountMicros, String priceCurrencyCode) {
        this.sku = sku;
        this.type = type;
        this.title = title;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /** The catalogue keeps no separate description, so this is the title. */
    public String getDescription() {
        return title;
    }

    /** Formatted price, e.g. "$4.99". */
    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    @Override
    public String toString() {
        return "SkuDetails: {sku=" + sku + ", type=" + type + ", price=" + price + "}";
    }
}
