/*
 * Static helpers that write a ProductListPresenter, a PurchaseViewModel or SharedPreferences
 * straight into the matching field of an IabUpgradeFragment; nothing is checked, so a null
 * argument simply clears that field.
 */
package app.iap.upgrade;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.iab.IabUpgradeFragment;

import products.ProductListPresenter;
import app.purchase2.PurchaseViewModel;

public abstract class UpgradeFragmentInjector {

    public static void injectProductListPresenter(IabUpgradeFragment fragment, ProductListPresenter productListPresenter) {
        fragment.productListPresenter = productListPresenter;
    }

    public static void injectPurchaseViewModel(IabUpgradeFragment fragment, PurchaseViewModel purchaseViewModel) {
        fragment.purchaseViewModel = purchaseViewModel;
    }

    public static void injectSharedPreferences(IabUpgradeFragment fragment, SharedPreferences sharedPreferences) {
        fragment.sharedPreferences = sharedPreferences;
    }
}
