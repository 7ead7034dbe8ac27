/*
 * Static setters that each write one dependency, a purchase view model or shared preferences,
 * directly into a field of an EngageWithChurnedUsersActivity, in any order.
 */
package com.zalvetra.zenvirel.stop_app_usage;

import android.content.SharedPreferences;

import app.purchase2.PurchaseViewModel;

public abstract class EngageWithChurnedUsersActivityInjector {

    public static void injectPurchaseViewModel(EngageWithChurnedUsersActivity target, PurchaseViewModel purchaseViewModel) {
        target.purchaseViewModel = purchaseViewModel;
    }

    public static void injectPreferences(EngageWithChurnedUsersActivity target, SharedPreferences preferences) {
        target.sharedPreferences = preferences;
    }


}
