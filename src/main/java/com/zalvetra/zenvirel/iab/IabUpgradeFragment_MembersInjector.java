/*
 * Static helpers that assign a PurchaseViewModel and a ProductListPresenter to an existing
 * IabUpgradeFragment by direct field writes, with no null checks.
 */
package com.zalvetra.zenvirel.iab;

import app.purchase2.PurchaseViewModel;
import products.ProductListPresenter;

public final class IabUpgradeFragment_MembersInjector {
  public static void injectPurchaseViewModel(IabUpgradeFragment instance,
      PurchaseViewModel purchaseViewModel) {
    instance.purchaseViewModel = purchaseViewModel;
  }

  /**
   * The parameter is named productViewModel, but the value goes into the productListPresenter
   * field.
   */
  public static void injectProductViewModel(IabUpgradeFragment instance,
      ProductListPresenter productViewModel) {
    instance.productListPresenter = productViewModel;
  }
}
