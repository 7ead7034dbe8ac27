package com.zalvetra.zenvirel.iab;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.crashlytics.android.Crashlytics;
import com.zalvetra.zenvirel.credits.CreditsManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public class BillingManager implements PurchasesUpdatedListener {
    final private boolean CHECK_SIGNATURE_ON_CLIENT = false;

    private BillingClient mBillingClient;

    private final BillingUpdatesListener mBillingUpdatesListener;

    private final Activity mActivity;

    private boolean mIsServiceConnected;

    private final List<Purchase> mPurchases = new ArrayList<>();

    private Set<String> mTokensToBeConsumed;

    // Last setup response code of the billing client; -1 until the BillingManager was initialized
    private int mBillingClientResponseCode = -1;

    // Listener for the Google Play History of Purchases
    private QueryPurchaseUpdateListener mQueryPurchaseUpdateListener;

    /**
     * Listener to the updates that happen when purchases list was updated or consumption of the
     * item was finished
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();
        void onPurchasesUpdated(List<Purchase> purchases);
        void onConsumeFinished(String token, int result);
        void onPurchaseCancelled();
        void onQueryFinishedWithError();
        void onQueryFinished(List<SkuDetail> skuDetailList);
    }

    /**
     * Interface that is used to monitor query-details to Google Play
     */
    public interface QueryPurchaseUpdateListener {
        void onQueryPurchasesUpdated(List<Purchase> purchases);
    }

    public void setQueryPurchaseUpdateListener(QueryPurchaseUpdateListener queryPurchaseUpdateListener) {
        mQueryPurchaseUpdateListener = queryPurchaseUpdateListener;
    }

    /**
     * Listener interface for any changes that happen on purchases, such as finishing consumption of inapp items
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();

        Log.w("BillingManager", "onPurchasesUpdated() got unknown resultCode: "
                + responseCode);
        if (responseCode == BillingClient.BillingResponse.OK) {
            mPurchases.clear();
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
            if (mBillingUpdatesListener != null) {
                mBillingUpdatesListener.onPurchasesUpdated(mPurchases);
            }
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            if (mBillingUpdatesListener != null) {
                mBillingUpdatesListener.onPurchaseCancelled();
            }
        } else {
            Log.w("BillingManager", "onPurchasesUpdated() got unknown resultCode: "
                    + responseCode);
        }
    }

    public BillingManager(Activity activity, final BillingUpdatesListener updatesListener) {
        Log.d("BillingManager", "Creating Billing client.");
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).build();

        Log.d("BillingManager", "Starting setup.");

        // Start setup. This is asynchronous and the specified listener will be called
        // once setup completes.
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                // Notifying the listener that billing client is ready
                if (mBillingUpdatesListener != null) {
                    mBillingUpdatesListener.onBillingClientSetupFinished();
                }
                // IAB is fully set up. Now, we can query for purchases.
                Log.d("BillingManager", "Setup successful. Querying inventory.");
                queryPurchases();
            }
        });
    }

    /**
     * Initiate the billing flow for an in-app item.
     */
    public void initiatePurchaseFlow(final String skuId, final String oldSkuId, final String billingType) {
        Runnable purchaseFlowRequest = new Runnable() {
            @Override
            public void run() {

                String validOldSku = getValidOldSku(oldSkuId);

                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSku(skuId)
                        .setType(billingType)
                        .setOldSku(validOldSku)
                        .setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION)
                        .build();

                mBillingClient.launchBillingFlow(mActivity, flowParams);
            }
        };

        executeServiceRequest(purchaseFlowRequest);
    }

    /**
     * Returns the old sku if it is a purchased subscription that is auto renewing
     * or does not expire within a day from now, otherwise null
     */
    private String getValidOldSku(final String oldSkuId) {
        String validOldSku = null;
        if(oldSkuId != null){
            Purchase.PurchasesResult res = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
            if(areSubscriptionsSupported() && res.getResponseCode() == BillingClient.BillingResponse.OK && res.getPurchasesList() != null){
                for(Purchase purchase : res.getPurchasesList()){
                    if(purchase.getSku().equals(oldSkuId)){
                        if(!purchase.isAutoRenewing()){
                            if(!isExpiryDateLessThanADay()){
                                validOldSku = oldSkuId;
                            }
                        }else{
                            validOldSku = oldSkuId;
                        }
                    }
                }
            }
        }
        return validOldSku;
    }

    /**
     * Will return true if the expiry date is less than a day from now
     * @return - true or false
     */
    private boolean isExpiryDateLessThanADay() {
        try{
            long expiryDate = Long.parseLong(CreditsManager.getExpiryDate(mActivity));
            Date expDate = new Date(expiryDate * 1000);

            long currentTimePlusADay = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1);
            Log.i("BillingManager", "current time millies" + TimeUnit.DAYS.toMillis(1));
            if(currentTimePlusADay >= expDate.getTime()){
                return true;
            }
        }catch(Exception e){
            //exception thrown so returning false to restrict the update
            return false;
        }
        return false;
    }

    /**
     * Destroy Billing Client connection
     */
    public void destroy() {
        Log.d("BillingManager", "Destroying the manager.");

        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    public void querySkuDetailsAsync(@BillingClient.SkuType final String itemType,
                                     final List<String> skuList, final SkuDetailsResponseListener listener) {
        // Creating a runnable from the request to use it inside our connection retry policy below
        Runnable queryRequest = new Runnable() {
            @Override
            public void run() {
                // Query the purchase async
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(itemType);
                try{
                    mBillingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                                    listener.onSkuDetailsResponse(responseCode, skuDetailsList);
                                }
                            });
                }
                catch(Exception e){
                    Crashlytics.logException(new Exception("Exception billing client : "+ mBillingClient + " params : " + params));
                }

            }
        };

        executeServiceRequest(queryRequest);
    }

    /**
     * Handles the purchase
     * <p>Note: Notice that for each purchase, we check if signature is valid on the client.
     * </p>
     * @param purchase Purchase to be handled
     */
    private void handlePurchase(Purchase purchase) {
        if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
            Log.i("BillingManager", "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            return;
        }

        Log.d("BillingManager", "Got a verified purchase: " + purchase);

        mPurchases.add(purchase);
    }

    private void onQueryPurchasesFinished(Purchase.PurchasesResult result) {
        // Have we been disposed of in the meantime? If so, or bad result code, then quit
        if (mBillingClient == null || result.getResponseCode() != BillingClient.BillingResponse.OK) {
            Log.w("BillingManager", "Billing client was null or result code (" + result.getResponseCode()
                    + ") was bad - quitting");
            return;
        }

        Log.d("BillingManager", "Query inventory was successful.");

        // Update the UI and purchases inventory with new list of purchases
        if(mQueryPurchaseUpdateListener != null){
            mQueryPurchaseUpdateListener.onQueryPurchasesUpdated(result.getPurchasesList());
        }
    }

    /**
     * Checks if subscriptions are supported for current client
     * <p>Note: This method does not automatically retry for RESULT_SERVICE_DISCONNECTED.
     * </p>
     *
     */
    public boolean areSubscriptionsSupported() {
        int responseCode = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode();
        if (responseCode != BillingClient.BillingResponse.OK) {
            Log.w("BillingManager", "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == BillingClient.BillingResponse.OK;
    }


    /**
     * Query purchases across various use cases and deliver the result in a formalized way through
     * a listener
     */
    public void queryPurchases() {
        Runnable queryToExecute = new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                consumePurchases(purchasesResult);
                Log.i("BillingManager", "Querying purchases elapsed time: " + (System.currentTimeMillis() - time)
                        + "ms");
                // If there are subscriptions supported, we add subscription rows as well
                if (areSubscriptionsSupported()) {
                    Purchase.PurchasesResult subscriptionResult
                            = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
                    Log.i("BillingManager", "Querying purchases and subscriptions elapsed time: "
                            + (System.currentTimeMillis() - time) + "ms");
                    Log.i("BillingManager", "Querying subscriptions result code: "
                            + subscriptionResult.getResponseCode()
                            + " res: " + subscriptionResult.getPurchasesList().size());

                    if (subscriptionResult.getResponseCode() == BillingClient.BillingResponse.OK) {
                        purchasesResult.getPurchasesList().addAll(subscriptionResult.getPurchasesList());
                    } else {
                        Log.e("BillingManager", "Got an error response trying to query subscription purchases");
                    }
                } else if (purchasesResult.getResponseCode() == BillingClient.BillingResponse.OK) {
                    Log.i("BillingManager", "Skipped subscription purchases query since they are not supported");
                } else {
                    Log.w("BillingManager", "queryPurchases() got an error response code: " +
                            purchasesResult.getResponseCode());
                }
                onQueryPurchasesFinished(purchasesResult);
            }
        };

        executeServiceRequest(queryToExecute);
    }

    /**
     * Consume the tokens of inapp items that were successfully purchased by user by using Billing Library
     * @param purchasesResult result of the inapp purchases query
     */
    private void consumePurchases(Purchase.PurchasesResult purchasesResult) {
        if (purchasesResult != null && purchasesResult.getPurchasesList() != null){
            for (Purchase purchase : purchasesResult.getPurchasesList()) {
                consumeAsync(purchase.getPurchaseToken());
            }
        }
    }

    public void consumeAsync(final String purchaseToken) {
        if(mTokensToBeConsumed == null){
            mTokensToBeConsumed = new HashSet<>();
        }else if(mTokensToBeConsumed.contains(purchaseToken)){
            Log.i("BillingManager", "Token was already scheduled to be consumed - skipping...");
            return;
        }
        mTokensToBeConsumed.add(purchaseToken);

        // Generating Consume Response listener
        final ConsumeResponseListener onConsumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                int responseCode = billingResult.getResponseCode();
                if (mBillingUpdatesListener != null) {
                    mBillingUpdatesListener.onConsumeFinished(purchaseToken, responseCode);
                }
            }
        };

        // Creating a runnable from the request to use it inside our connection retry policy below
        Runnable consumeRequest = new Runnable() {
            @Override
            public void run() {
                // Consume the purchase async
                mBillingClient.consumeAsync(purchaseToken, onConsumeListener);
            }
        };

        executeServiceRequest(consumeRequest);
    }

    public void startServiceConnection(final Runnable executeOnSuccess) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int billingResponseCode = billingResult.getResponseCode();
                Log.d("BillingManager", "Setup finished. Response code: " + billingResponseCode);

                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    mIsServiceConnected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                }
                mBillingClientResponseCode = billingResponseCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                mIsServiceConnected = false;
            }
        });
    }

    private void executeServiceRequest(Runnable runnable) {
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            startServiceConnection(runnable);
        }
    }

    /**
     * Get the SKU details for all of the items
     * There are two lists: subscriptionsQuery for the current subscriptions,
     * inAppQuery for all the iap plans listed
     */
    public void getSkuDetailsAsync() {
        long time = System.currentTimeMillis();
        // Have we been disposed of in the meantime? If so, quit.
        Log.d("BillingManager", "getSkuDetailsAsync() got subscriptions and inApp SKU details lists for: "
                + (System.currentTimeMillis() - time) + "ms");
        if(mActivity == null || mActivity.isFinishing()){
            return ;
        }

        final List<SkuDetail> dataList = new ArrayList<>();
        List<String> subList = new ArrayList<>();
        subList.add(Products.getProPlan());
        subList.add(Products.getBusinessPlan());
        subList.add(Products.getPremiumPlan());

        subList.add(Products.getProPlanforIndia());
        subList.add(Products.getBusinessPlanforIndia());
        subList.add("com.zalvetra.zenvirel.pro.oneyear.120"); //Used to get the details about already purchased subscriptions
        subList.add("com.zalvetra.zenvirel.business.oneyear.180"); //Used to get the details about already purchased subscriptions

        subList.add(Products.getProMonthPlan());
        subList.add(Products.getBusinessMonthPlan());
        subList.add("com.zalvetra.zenvirel.pro.onemonth.2018"); //Used to get the details about already purchased subscriptions
        subList.add("com.zalvetra.zenvirel.business.onemonth.2018"); //Used to get the details about already purchased subscriptions

        addSkuRows(dataList, subList, BillingClient.SkuType.SUBS, new Runnable() {
            @Override
            public void run() {
                List<String> inAppList = new ArrayList<>();
                inAppList.add(Products.get10DocsPlan());

                addSkuRows(dataList, inAppList, BillingClient.SkuType.INAPP, null );
            }
        });
    }

    private void addSkuRows(final List<SkuDetail> inList, List<String> skuList,
                            final String itemType, final Runnable executeWhenFinished) {
        querySkuDetailsAsync(itemType, skuList, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                if (responseCode != BillingClient.BillingResponse.OK) {

                    if (mBillingUpdatesListener != null) {
                        mBillingUpdatesListener.onQueryFinishedWithError();
                    }
                    return;
                }
                if (skuDetailsList != null && skuDetailsList.size() > 0) {
                    for (SkuDetails details : skuDetailsList) {
                        Log.i("BillingManager", "Adding sku: " + details);
                        inList.add(new SkuDetail(details));
                    }
                }

                if (executeWhenFinished != null) {
                    executeWhenFinished.run();
                }
                if(executeWhenFinished == null) {
                    if (mBillingUpdatesListener != null) {
                        mBillingUpdatesListener.onQueryFinished(inList);
                    }
                }

            }
        });
    }

    /**
     * Signature checking on the client is disabled, so every purchase is accepted.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        return true;
    }
}
