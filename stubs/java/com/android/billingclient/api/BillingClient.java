// Stand-in for Google Play Billing (com.android.billingclient:billing). No served release has
// both the older calls the code makes (BillingResponse, queryPurchases, setSku, getSku) and the
// ProductDetails ones, so this carries the members the code calls, under their real names, and
// never reaches Google Play. It answers as for a user who has paid for nothing:
//  - startConnection succeeds (BillingResponseCode.OK);
//  - product and sku queries answer from the Catalogue (it starts with the store listing);
//  - owned-purchase queries answer OK with no purchases;
//  - launchBillingFlow returns OK, and the flow then ends with USER_CANCELED and no purchases
//    (only test code can make it end with a purchase: Catalogue.completedPurchase);
//  - consuming answers ITEM_NOT_OWNED.
// Callbacks arrive on the main thread, posted after the call returns, as the library does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    /** Response codes of the older API; the same values as BillingResponseCode. */
    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ITEM_NOT_OWNED = 8;
    }

    /** Sku types of the older API; the same strings as ProductType. */
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Call startConnection first.");
    }

    public void startConnection(final BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) {
            return disconnected();
        }
        if (FeatureType.SUBSCRIPTIONS.equals(feature)) {
            return result(BillingResponseCode.OK, "");
        }
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Feature " + feature + " is not supported here.");
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        if (!ready) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onProductDetailsResponse(disconnected(), new ArrayList<ProductDetails>());
                }
            });
            return;
        }
        List<String> ids = new ArrayList<>();
        String productType = null;
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            ids.add(product.getProductId());
            productType = product.getProductType();
        }
        final List<ProductDetails> found = Catalogue.productDetails(productType, ids);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found);
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!ready) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSkuDetailsResponse(BillingResponseCode.SERVICE_DISCONNECTED, null);
                }
            });
            return;
        }
        final List<SkuDetails> found = Catalogue.skuDetails(params.getSkuType(), params.getSkusList());
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(BillingResponseCode.OK, found);
            }
        });
    }

    /** Nothing is ever owned: OK with an empty list. */
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final BillingResult billingResult = ready ? result(BillingResponseCode.OK, "") : disconnected();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(billingResult, new ArrayList<Purchase>());
            }
        });
    }

    /** The older synchronous query: OK with an empty (modifiable) list, or null on failure. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(disconnected(), null);
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), new ArrayList<Purchase>());
    }

    /**
     * Returns OK for a product that can be bought; the flow then ends, on the main thread, with
     * USER_CANCELED and no purchases sent to the PurchasesUpdatedListener. An older-API sku that
     * the Catalogue lacks gives ITEM_UNAVAILABLE.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        if (params.getProductDetailsParamsList().isEmpty()) {
            String skuType = params.getSkuType() == null ? SkuType.INAPP : params.getSkuType();
            if (!Catalogue.contains(skuType, params.getSku())) {
                return result(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase.");
            }
        }
        final Purchase completed = Catalogue.completedPurchase();
        post(new Runnable() {
            @Override
            public void run() {
                if (completed != null) {
                    List<Purchase> purchases = new ArrayList<>();
                    purchases.add(completed);
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases);
                } else {
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "The purchase flow was closed."), null);
                }
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    /** Nothing is ever owned, so there is nothing to consume: ITEM_NOT_OWNED. */
    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final BillingResult billingResult = ready
                ? result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.")
                : disconnected();
        final String purchaseToken = params.getPurchaseToken();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(billingResult, purchaseToken);
            }
        });
    }

    /** The older form, taking the purchase token itself. */
    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), listener);
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
