/*
 * Copies a billing library SkuDetails into a Parcelable value holding the product id, title,
 * formatted price, description, price in micros and currency code, so it can travel in a Parcel. A
 * second constructor keeps only the id, leaving the strings null and the amount zero. Equality
 * looks at the id alone.
 */
package com.zalvetra.zenvirel.iab;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.billingclient.api.SkuDetails;

/**
 * class representing the details for subscription
 */

public class SkuDetail implements Parcelable {

    /**
     * Parcelable needs this static field to rebuild instances, which it does through the Parcel
     * constructor.
     */
    public static final Creator<SkuDetail> CREATOR = new Creator<SkuDetail>() {
        @Override
        public SkuDetail createFromParcel(Parcel in) {
            return new SkuDetail(in);
        }

        @Override
        public SkuDetail[] newArray(int size) {
            return new SkuDetail[size];
        }
    };
    private String sku;
    private String title;
    private String price;
    private String description;
    private long priceAmountInMicros;
    private String currencyCode;

    public SkuDetail(SkuDetails skuDetails){
        sku = skuDetails.getSku();
        title = skuDetails.getTitle();
        price = skuDetails.getPrice();
        description = skuDetails.getDescription();
        // The amount is in millionths of the currency unit, so 1990000 stands for 1.99 in
        // currencyCode.
        priceAmountInMicros = skuDetails.getPriceAmountMicros();
        currencyCode = skuDetails.getPriceCurrencyCode();
    }

    public SkuDetail(String sku) {
        this.sku = sku;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so changing either order
     * shifts every later value.
     */
    protected SkuDetail(Parcel in) {
        sku = in.readString();
        title = in.readString();
        price = in.readString();
        description = in.readString();
        priceAmountInMicros = in.readLong();
        currencyCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sku);
        dest.writeString(title);
        dest.writeString(price);
        dest.writeString(description);
        dest.writeLong(priceAmountInMicros);
        dest.writeString(currencyCode);
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountInMicros() {
        return priceAmountInMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    @Override
    public boolean equals(Object obj) {
        SkuDetail detail = (SkuDetail) obj;
        // Because only the id is compared, a detail built from the id alone equals the full one
        // built from billing data.
        return sku.equals(detail.sku);
    }
}
