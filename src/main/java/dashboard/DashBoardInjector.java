/*
 * Static setters that write each dependency straight into a field of a DashBoardFragment. Each
 * call sets exactly one field, none checks for null, and they can run in any order.
 */
package dashboard;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.dashboard.DashBoardFragment;

import app.base.ViewModelFactory;

import app.prefs.SecurePreferences;

import app.purchase2.PurchaseViewModel;

public abstract class DashBoardInjector {


    public static void injectPurchaseViewModel(DashBoardFragment fragment, PurchaseViewModel purchaseViewModel) {
        fragment.purchaseViewModel = purchaseViewModel;
    }


    public static void injectViewModelFactory(DashBoardFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void injectSecurePreferences(DashBoardFragment fragment, SecurePreferences securePreferences) {
        fragment.securePreferences = securePreferences;
    }

    /**
     * The SharedPreferences go into the fragment's settings field, which is separate from the one
     * set by injectSecurePreferences.
     */
    public static void injectPreferences(DashBoardFragment fragment, SharedPreferences sharedPreferences) {
        fragment.settings = sharedPreferences;
    }
}
