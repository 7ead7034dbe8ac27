/*
 * Fetches the account's transactions from the server, takes the first purchase and records facts
 * about it. It stores the purchase type and, for Android purchases, the store product id in
 * default shared preferences. It sets the creation time as a user-profile property. When a promo
 * coincides with a business trial, it sets a trial user type for analytics. The work runs
 * synchronously on the caller's thread, and every failure, including exceptions, ends quietly with
 * nothing returned.
 */
package com.zalvetra.zenvirel.transaction;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.MixpanelEventLog;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.SignEasyEventsTracker;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.model.transaction.Purchase;
import com.zalvetra.zenvirel.model.transaction.SignEasyTransaction;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;

public class LastTransactionUtil {
    private static final String TAG_CLASS_NAME = "LastTransactionUtil";

    public static void fetchAndUpdateLastTransaction(Context context) {
        try {
            HttpResponse responses = WebserviceManager.getWebserviceManager().v4FetchAllTransactions(context, 1, 0);
            if (responses != null) {
                DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + responses.getStatusLine().getStatusCode());
                if (responses.getStatusLine().getStatusCode() == 200) {
                    String responseData = WebserviceManager.getWebserviceManager().getResponseData(responses);
                    DebugHelper.logRequest(TAG_CLASS_NAME, "Response Data : " + responseData);
                    Log.d(TAG_CLASS_NAME, "Response Code : " + responseData);
                    SignEasyTransaction signEasyTransaction = new Gson().fromJson(responseData, SignEasyTransaction.class);
                    // Each missing level of the parsed response (body, purchase list, first
                    // purchase) ends the method without touching preferences.
                    if (signEasyTransaction == null) {
                        return;
                    }
                    List<Purchase> purchases = signEasyTransaction.getmPurchases();
                    if (purchases == null) {
                        return;
                    }
                    // An empty list makes get(0) throw; the catch below absorbs it and nothing is
                    // stored.
                    Purchase purchase = purchases.get(0);
                    if (purchase == null) {
                        return;
                    }
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    if (purchase.getmType() != null) {
                        // The type is saved for every non-null type, even if later steps throw.
                        prefs.edit().putString("latest_transaction_type", purchase.getmType()).apply();
                        if (purchase.getmType().equals("purchase") && purchase.getmIAPId() != null) {
                            // The platform is checked only for purchases that carry a store id;
                            // for other platforms the SKU preference keeps its old value.
                            if (purchase.getmPlatform().equalsIgnoreCase("android")) {
                                prefs.edit().putString("IAP_LAST_PURCHASE_SKU", purchase.getmIAPId()).apply();
                            }
                        }
                        // The created time is turned into a string and parsed as seconds by
                        // getDateObj; an unparsable value passes a null date.
                        SignEasyEventsTracker.getInstance().trackUserProfile("Last Purchase Date", getDateObj(purchase.getmCreatedTime() + ""));
                        // The type is compared case-insensitively here but case-sensitively in the
                        // purchase check above.
                        if (purchase.getmType().equalsIgnoreCase("promo") && CreditsManager.isBusinessTrial(context)) {
                            Map<String, Object> commonProps = new HashMap<>();
                            commonProps.put("user_type", "Business_trial".toLowerCase());
                            // Both puts use the same key, so only this second value, built from
                            // the enterprise string resource, reaches the super properties.
                            commonProps.put("user_type", (context.getString(R.string.enterprise) + "_trial").toLowerCase());
                            MixpanelEventLog.logEventSuperProperty(context, commonProps);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);
            Log.d("TransactionsService", "Something went wrong: " + e.getMessage());
        }
    }


    /**
     * Converts a Unix timestamp in seconds to a Date by scaling to milliseconds, so "1500" becomes
     * new Date(1500000); any parse failure returns null instead of throwing.
     */
    private static Date getDateObj(String timestamp) {
        Date date = null;
        try {
            Long lTimestamp = Long.parseLong(timestamp);
            date = new Date(lTimestamp * 1000);
        } catch (Exception e) {
        }
        return date;
    }
}
