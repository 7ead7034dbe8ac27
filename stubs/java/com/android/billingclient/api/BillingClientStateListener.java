// Stand-in for Google Play Billing (com.android.billingclient:billing): the connection listener.
// The stand-in's BillingClient answers startConnection with OK on the main thread.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
