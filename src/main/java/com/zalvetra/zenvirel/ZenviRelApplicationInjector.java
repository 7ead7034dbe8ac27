package com.zalvetra.zenvirel;

import component.AppComponent;
import app.inject.MapWorkerFactory;
import products.ProductListPresenter;

/**
 * Setters write ZenviRelApplication fields whose names differ from the method names; for example,
 * injectConfigStore fills billingFactory. Values are stored unchecked.
 */
public abstract class ZenviRelApplicationInjector {

  public static void injectAppComponent(ZenviRelApplication zenviRelApplication, AppComponent appComponent) {
    zenviRelApplication.dispatchingInjector = appComponent;
  }

  public static void injectConfigStore(ZenviRelApplication zenviRelApplication, ProductListPresenter productListPresenter) {
    zenviRelApplication.billingFactory = productListPresenter;
  }

  public static void injectWorkManagerConfig(ZenviRelApplication zenviRelApplication, MapWorkerFactory mapWorkerFactory) {
    zenviRelApplication.workManagerConfig = mapWorkerFactory;
  }
}
