package com.zalvetra.zenvirel.iab;

import android.content.Context;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.iap.upgrade.SubscriptionPlan;

/**
 * One product of the in-app product config (see ProductMapper), joined with its billing details
 * once the billing query has answered. productId is the Play product to buy; originalProductId
 * names the regular product when productId is an intro-offer or discounted variant, and
 * discountedPlanProductId the discounted variant of this plan.
 */
public final class InAppProductDetail {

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

    @Override
    public String toString() {
        return "InAppProductDetail(plan=" + plan + ", productId=" + productId + ", originalProductId=" + originalProductId
                + ", count=" + count + ", savePercentage=" + savePercentage + ", introOffer=" + introOffer
                + ", discounted=" + discounted + ", subscription=" + subscription + ", saveOnAnnualBilling="
                + saveOnAnnualBilling + ", discountedPlanProductId=" + discountedPlanProductId + ", isUpgrade=" + isUpgrade + ")";
    }
}
