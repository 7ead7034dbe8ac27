/*
 * Starts the in-app billing helper, queries what the user owns and, when prices are wanted,
 * details of a fixed product set, then reports through one of two listener interfaces. Each
 * constructor calls startService, whose asynchronous setup callback issues the inventory query;
 * mGotInventoryListener then consumes the document credit purchase once the local balance is used
 * up, passes raw JSON of owned subscriptions to OnPostReceiptListener and builds ProductsBean
 * entries for UpdatePriceListener. The first constructor sets only the price listener and the
 * second only the receipt listener, so an instance does one of the two jobs.
 */
package com.zalvetra.zenvirel.billing_v3;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalvetra.zenvirel.billing_v3.util.Products;
import com.zalvetra.zenvirel.credits.CreditsManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class IABServiceManager {

    /**
     * Public key string handed to IabHelper by the second constructor; the first constructor uses
     * a helper built elsewhere.
     */
    public static String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAip67llKOAAlQ0gPtgdgO0FP62hVNtq+cTfXOiJRyudDb2UMwZBhzlqA8OSFztgRuUEWSloqkG6hI+MRN/OTSXNI3tB5npMgYATSUJ1P9LMkhqYoNx3hzxa53jB29ULiGwpMaQKephJ13QTeCqshxMx8dyD6kjvrCZvgHxmlmecvpXkoerYBP+L/RPm7qv3DlA5cFWFK16JOSX7FgsM1Vzl7TKGjxYGxI39fPOWzeJonhAreZ2WGHrPAEZTSGqOnhGppvQGI8F3437+P+62VzOMOlyS40IoGEoF1KNIHCYuOw+FUtW4xc2HXWZSamIfARhEpZQj1Kg9PYjkztBXXSRQIDAQAB";
    /**
     * Built in the setup callback only when updatePriceListener is set, and read by the inventory
     * callback only under the same condition, so its order fixes the order of the beans passed to
     * updatePrice.
     */
    private ArrayList<String> additionalSkuList;
    private Activity activity;
    private UpdatePriceListener updatePriceListener = null;
    /**
     * Both async callbacks check this for null and return early, treating null as a disposed
     * manager.
     */
    private IabHelper mHelper = null;
    private SharedPreferences preferences;

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d("ZenviRelLog", "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) {
                return;
            }

            // Is it a failure?
            if (result.isFailure()) {
                Log.d("ZenviRelLog", "Failed to query inventory: " + result);
                return;
            }
            Log.d("ZenviRelLog", "Query inventory was successful.");

            // Do we own document credits? Consume them once none are left.
            Purchase credits = inventory.getPurchase("com.zalvetra.zenvirel.docs.10");
            if (credits != null) {
                Log.d("IABServiceManager", "We have credits. " + CreditsManager.getCredits(activity));
                // A positive balance keeps the purchase owned; for example a balance of 3 skips
                // consumption while 0 or a negative value consumes it.
                if (CreditsManager.getCredits(activity) <= 0) {
                    mHelper.consumeAsync(inventory.getPurchase("com.zalvetra.zenvirel.docs.10"), mConsumeFinishedListener);
                }
            }

            // Do we have a yearly pro subscription?
            credits = inventory.getPurchase("com.zalvetra.zenvirel.pro.oneyear");
            // With useRegional true the standard SKU result is discarded and only the regional
            // purchase counts, even if the standard one is owned.
            if (Products.AllProducts.useRegional) {
                credits = inventory.getPurchase("com.zalvetra.zenvirel.pro.oneyear.in");
            }
            // Each owned subscription posts its own receipt, so one callback can call
            // onPostReceipt up to three times; with the first constructor listener is null and
            // nothing is posted.
            if (credits != null && listener != null) {
                Log.d("IABServiceManager", "yearlySusbcription" + credits.getOriginalJson());
                listener.onPostReceipt(credits.getOriginalJson());
            }
            credits = inventory.getPurchase("com.zalvetra.zenvirel.business.oneyear");
            if (Products.AllProducts.useRegional) {
                credits = inventory.getPurchase("com.zalvetra.zenvirel.business.oneyear.in");
            }
            if (credits != null && listener != null) {
                Log.d("IABServiceManager", "businessSubscription" + credits.getOriginalJson());
                listener.onPostReceipt(credits.getOriginalJson());
            }

            // The premium SKU has no regional variant, so useRegional does not affect it.
            credits = inventory.getPurchase("com.zalvetra.zenvirel.premium.oneyear");
            if (credits != null && listener != null) {
                Log.d("IABServiceManager", "premiumSubcription" + credits.getOriginalJson());
                listener.onPostReceipt(credits.getOriginalJson());
            }

            Log.d("IABServiceManager", "Initial inventory query finished; enabling main UI.");
            if (updatePriceListener != null) {
                ArrayList<ProductsBean> modelList = new ArrayList<ProductsBean>();
                for (String s : additionalSkuList) {
                    SkuDetails details = inventory.getSkuDetails(s);
                    ProductsBean model = new ProductsBean();
                    model.setProductId(s);
                    model.setTitle(details.getTitle());
                    model.setPrice(details.getPrice());
                    // The raw product JSON is parsed separately to get the amount in micros and
                    // the currency code.
                    final String json = details.mJson;
                    extractAmountCurrencyFromJson(json, model);
                    modelList.add(model);
                }
                updatePriceListener.updatePrice(modelList);
            }
        }
    };

    /**
     * Copies price_amount_micros and price_currency_code into the bean; micros are millionths of a
     * unit, so 1990000 means 1.99. A missing or mistyped key throws JSONException, which is
     * printed and leaves later fields unset: with the amount present but no currency, only the
     * amount is stored.
     */
    private void extractAmountCurrencyFromJson(String json, ProductsBean productsBean) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject != null) {
                long priceInMicros = jsonObject.getLong("price_amount_micros");
                String currencyCode = jsonObject.getString("price_currency_code");
                productsBean.setPriceAmountMicros(priceInMicros);
                if (currencyCode != null) {
                    productsBean.setCurrencyCode(currencyCode);
                } else {
                    productsBean.setCurrencyCode("");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Callback for when a consumption is finished
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Only logs the outcome; no credit balance or other state is changed here, on success or
        // failure.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d("IABServiceManager", "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isSuccess()) {
                Log.d("IABServiceManager", "Consumption successful. Provisioning.");
            }
            Log.d("IABServiceManager", "End consumption flow.");
        }
    };
    private OnPostReceiptListener listener = null;

    /**
     * Reuses a helper supplied by the caller and leaves listener null, so inventory results feed
     * prices only.
     */
    public IABServiceManager(Activity activity, IabHelper mHelper, UpdatePriceListener updatePriceListener) {
        this.activity = activity;
        this.mHelper = mHelper;
        this.updatePriceListener = updatePriceListener;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        startService();
    }

    /**
     * Builds its own helper from the public key and leaves updatePriceListener null, so only
     * ownership is queried and no price list is built.
     */
    public IABServiceManager(Activity activity, OnPostReceiptListener listener) {
        this.activity = activity;
        mHelper = new IabHelper(activity, base64EncodedPublicKey);
        this.listener = listener;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        startService();
    }

    private void startService() {
        // enable debug logging
        mHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Log.d("IABServiceManager", "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d("IABServiceManager", "Setup finished.");

                // On setup failure or disposal no query runs and neither listener is ever called.
                if (!result.isSuccess() || mHelper == null) {
                    // Oh no, there was a problem.
                    return;
                }

                Log.d("IABServiceManager", "Setup successful. Querying inventory.");
                // IAB is set up. Query the inventory, with product details if prices are wanted.
                if (updatePriceListener != null) {
                    additionalSkuList = new ArrayList<String>();
                    additionalSkuList.add("com.zalvetra.zenvirel.pro.oneyear");
                    additionalSkuList.add("com.zalvetra.zenvirel.docs.10");
                    additionalSkuList.add("com.zalvetra.zenvirel.business.oneyear");
                    additionalSkuList.add("com.zalvetra.zenvirel.premium.oneyear");
                    additionalSkuList.add("com.zalvetra.zenvirel.pro.oneyear.in");
                    additionalSkuList.add("com.zalvetra.zenvirel.business.oneyear.in");
                    mHelper.queryInventoryAsync(true, additionalSkuList,
                            mGotInventoryListener);
                } else {
                    // The plain query is used when no prices are needed; the callback then skips
                    // the price block since updatePriceListener is null.
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
            }
        });
    }

    /**
     * Receives one bean per listed SKU, in list order, once the inventory query succeeds.
     */
    public interface UpdatePriceListener {

        void updatePrice(ArrayList<ProductsBean> productsBeans);
    }

    /**
     * Receives the raw purchase JSON of an owned subscription, once per subscription found.
     */
    public interface OnPostReceiptListener {

        void onPostReceipt(String s);
    }
}
