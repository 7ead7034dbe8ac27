/*
 * Sets the shared preferences and app update view model fields of an OnUpgradeReciever instance
 * from outside the class, one static method for each field.
 */
package com.zalvetra.zenvirel;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.presentation.viewmodel.user.AppUpdateViewModel;

public final class OnUpgradeReciever_MembersInjector {
    public static void injectSharedPreferences(OnUpgradeReciever instance, SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectAppUpdateViewModel(OnUpgradeReciever instance, AppUpdateViewModel appUpdateViewModel) {
        instance.appUpdateViewModel = appUpdateViewModel;
    }
}
