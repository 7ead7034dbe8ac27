package com.zalvetra.zenvirel.iab;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.iap.upgrade.SubscriptionPlan;
import kotlin.Pair;

/**
 * One product of the in-app product config (see ProductMapper), joined with its billing details
 * once the billing query has answered. productId is the Play product to buy; originalProductId
 * names the regular product when productId is an intro-offer or discounted variant, and
 * discountedPlanProductId the discounted variant of this plan.
 */
public final class InAppProductDetail implements Parcelable {

    private final SubscriptionPlan plan;
    private final String productId;
    private final String originalProductId;
    private final int count;
    private final String savePercentage;
    private final boolean introOffer;
    private final boolean discounted;
    private final boolean subscription;
    private final String saveOnAnnualBilling;
    private final String discountedPlanProductId;

    private Boolean isUpgrade;

    /** Billing details of this item's product ids by id; null until the billing query answers. */
    private Map<String, ProductDetails> billingDetails;

    /** The user's owned purchase of this product, as the owned-purchases query found it. */
    private Purchase currentPurchase;

    /** The offers to choose from when buying; null means those of the product's billing details. */
    private List<ProductDetails.SubscriptionOfferDetails> offerDetails;

    public InAppProductDetail(SubscriptionPlan plan, String productId, String originalProductId, int count,
                              String savePercentage, boolean introOffer, boolean discounted, boolean subscription,
                              String saveOnAnnualBilling, String discountedPlanProductId) {
        this.plan = plan;
        this.productId = productId;
        this.originalProductId = originalProductId;
        this.count = count;
        this.savePercentage = savePercentage;
        this.introOffer = introOffer;
        this.discounted = discounted;
        this.subscription = subscription;
        this.saveOnAnnualBilling = saveOnAnnualBilling;
        this.discountedPlanProductId = discountedPlanProductId;
    }

    public SubscriptionPlan getPlan() {
        return plan;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public void setIsUpgrade(Boolean isUpgrade) {
        this.isUpgrade = isUpgrade;
    }

    /** The product to buy. */
    public String getSkuId() {
        return productId;
    }

    /**
     * The billing query asks for getSkuId, getYearlySkuId and getTrialSkuId. The last two are the
     * names of an older plan model (one item per plan with yearly and trial products); here they
     * name the two other products whose details this item shows: the discounted variant of the
     * plan, and the regular product that an intro-offer or discounted pid is compared with.
     */
    public String getYearlySkuId() {
        return discountedPlanProductId;
    }

    public String getTrialSkuId() {
        return originalProductId;
    }

    /**
     * Keeps the details of this item's own ids out of one billing answer. The subscription and
     * the in-app queries answer separately, so details found earlier stay.
     */
    public void updateProductDetails(Context context, List<ProductDetails> productDetailsList) {
        Map<String, ProductDetails> details = billingDetails == null ? new LinkedHashMap<String, ProductDetails>() : billingDetails;
        for (ProductDetails productDetails : productDetailsList) {
            String id = productDetails.getProductId();
            if (id.equals(productId) || id.equals(originalProductId) || id.equals(discountedPlanProductId)) {
                details.put(id, productDetails);
            }
        }
        billingDetails = details;
    }

    /** Null until the billing query has answered for this item. */
    public List<ProductDetails> getProductDetails() {
        return billingDetails == null ? null : new ArrayList<>(billingDetails.values());
    }

    /** The details of the product to buy; null until the billing query has found it. */
    public ProductDetail getProductDetail() {
        return detailOf(productId);
    }

    private ProductDetail detailOf(String id) {
        if (billingDetails == null || id == null) {
            return null;
        }
        ProductDetails productDetails = billingDetails.get(id);
        return productDetails == null ? null : new ProductDetail(productDetails);
    }

    /** The same product with its billing details, owned purchase and offers. */
    public InAppProductDetail copy() {
        InAppProductDetail copy = new InAppProductDetail(plan, productId, originalProductId, count, savePercentage, introOffer,
                discounted, subscription, saveOnAnnualBilling, discountedPlanProductId);
        copy.isUpgrade = isUpgrade;
        copy.billingDetails = billingDetails == null ? null : new LinkedHashMap<>(billingDetails);
        copy.currentPurchase = currentPurchase;
        copy.offerDetails = offerDetails;
        return copy;
    }

    /** Replaces the billing details with the given ones (null: none known yet). */
    public void setProductDetails(List<ProductDetails> productDetailsList) {
        if (productDetailsList == null) {
            billingDetails = null;
            return;
        }
        billingDetails = new LinkedHashMap<>();
        for (ProductDetails productDetails : productDetailsList) {
            billingDetails.put(productDetails.getProductId(), productDetails);
        }
    }

    /** The subscription offers of the product to buy, unless other offers were set; null if none. */
    public List<ProductDetails.SubscriptionOfferDetails> getOfferDetails() {
        if (offerDetails != null) {
            return offerDetails;
        }
        ProductDetail detail = getProductDetail();
        return detail == null ? null : detail.getBillingProductDetails().getSubscriptionOfferDetails();
    }

    public void setOfferDetails(List<ProductDetails.SubscriptionOfferDetails> offerDetails) {
        this.offerDetails = offerDetails;
    }

    public SubscriptionPlan getSubscriptionPlan() {
        return plan;
    }

    public boolean hasIntroOffer() {
        return introOffer;
    }

    public boolean isDiscounted() {
        return discounted;
    }

    /**
     * The saving to advertise: what annual billing saves over monthly when the config gives it,
     * else this product's own save percentage; null or "" when neither is set.
     */
    public String getSavings() {
        return TextUtils.isEmpty(saveOnAnnualBilling) ? savePercentage : saveOnAnnualBilling;
    }

    /** The regular product that an intro-offer or discounted product is compared with. */
    public ProductDetail getOriginalProductDetail() {
        return detailOf(originalProductId);
    }

    public Purchase getCurrentPurchase() {
        return currentPurchase;
    }

    public void setCurrentPurchase(Purchase currentPurchase) {
        this.currentPurchase = currentPurchase;
    }

    /**
     * The price the user pays first, as formatted text and micros: the intro phase of an intro
     * offer, else the recurring price. Both are null until the billing query has found the product.
     */
    public Pair<String, Long> getDisplayPrice() {
        ProductDetail detail = getProductDetail();
        if (detail == null) {
            return new Pair<>(null, null);
        }
        List<ProductDetails.PricingPhase> phases = detail.pricingPhases();
        if (introOffer && phases != null && !phases.isEmpty()) {
            return new Pair<>(phases.get(0).getFormattedPrice(), phases.get(0).getPriceAmountMicros());
        }
        return new Pair<>(detail.getFormattedPrice(), detail.getPriceAmountMicros());
    }

    /**
     * How much an intro offer takes off the regular price, e.g. "40% off"; "" without an intro
     * offer or billing details, or when the intro phase is not cheaper.
     */
    public String getOfferLabel() {
        ProductDetail detail = getProductDetail();
        if (!introOffer || detail == null) {
            return "";
        }
        List<ProductDetails.PricingPhase> phases = detail.pricingPhases();
        long regular = detail.getPriceAmountMicros();
        if (phases == null || phases.isEmpty() || regular <= 0) {
            return "";
        }
        long intro = phases.get(0).getPriceAmountMicros();
        if (intro >= regular) {
            return "";
        }
        long percentOff = Math.round((regular - intro) * 100.0 / regular);
        return percentOff + "% off";
    }

    /** Only the config fields travel; billing details and the owned purchase are looked up again. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(plan == null ? null : plan.name());
        dest.writeString(productId);
        dest.writeString(originalProductId);
        dest.writeInt(count);
        dest.writeString(savePercentage);
        dest.writeInt(introOffer ? 1 : 0);
        dest.writeInt(discounted ? 1 : 0);
        dest.writeInt(subscription ? 1 : 0);
        dest.writeString(saveOnAnnualBilling);
        dest.writeString(discountedPlanProductId);
        dest.writeValue(isUpgrade);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InAppProductDetail> CREATOR = new Creator<InAppProductDetail>() {
        @Override
        public InAppProductDetail createFromParcel(Parcel source) {
            String planName = source.readString();
            InAppProductDetail detail = new InAppProductDetail(planName == null ? null : SubscriptionPlan.valueOf(planName),
                    source.readString(), source.readString(), source.readInt(), source.readString(), source.readInt() == 1,
                    source.readInt() == 1, source.readInt() == 1, source.readString(), source.readString());
            detail.setIsUpgrade((Boolean) source.readValue(Boolean.class.getClassLoader()));
            return detail;
        }

        @Override
        public InAppProductDetail[] newArray(int size) {
            return new InAppProductDetail[size];
        }
    };

    @Override
    public String toString() {
        return "InAppProductDetail(plan=" + plan + ", productId=" + productId + ", originalProductId=" + originalProductId
                + ", count=" + count + ", savePercentage=" + savePercentage + ", introOffer=" + introOffer
                + ", discounted=" + discounted + ", subscription=" + subscription + ", saveOnAnnualBilling="
                + saveOnAnnualBilling + ", discountedPlanProductId=" + discountedPlanProductId + ", isUpgrade=" + isUpgrade + ")";
    }
}
