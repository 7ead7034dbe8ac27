package com.zalvetra.zenvirel.iab;

import com.zalvetra.zenvirel.presentation.viewmodel.in_app_product.ProductViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.purchase.PurchaseViewModel;

/**
 * Sets the purchase and product view models directly on the fragment. Neither method checks for
 * null, and each can be called alone.
 */
public final class IabUpgradeFragment_MembersInjector {
  public static void injectPurchaseViewModel(IabUpgradeFragment instance,
      PurchaseViewModel purchaseViewModel) {
    instance.purchaseViewModel = purchaseViewModel;
  }

  public static void injectProductViewModel(IabUpgradeFragment instance,
      ProductViewModel productViewModel) {
    instance.productViewModel = productViewModel;
  }
}
