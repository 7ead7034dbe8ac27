/*
 * Assembles a PurchaseRemote from four dependencies: an Android Context, SharedPreferences, a
 * PurchaseService and a Gson, each taken from its own provider and passed to
 * DataModule.providePurchaseRemote. get() forwards to the static provideInstance, which resolves
 * all four providers and passes the values to the static proxy. The proxy calls the module and
 * rejects a null result. create and the constructor only store the module and the providers in
 * final fields. No instance is cached here.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvetra.zenvirel.data.repository.purchase.PurchaseRemote;
import com.zalvetra.zenvirel.remote.service.PurchaseService;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidePurchaseRemoteFactory implements Factory<PurchaseRemote> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<PurchaseService> purchaseServiceProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * The four providers must be given in the order context, shared preferences, purchase service,
   * Gson, because provideInstance passes them on in that order.
   */
  public DataModule_ProvidePurchaseRemoteFactory(DataModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PurchaseService> purchaseServiceProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.purchaseServiceProvider = purchaseServiceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PurchaseRemote get() {
    return provideInstance(module, contextProvider, sharedPreferencesProvider, purchaseServiceProvider, gsonProvider);
  }

  public static PurchaseRemote provideInstance(DataModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PurchaseService> purchaseServiceProvider, Provider<Gson> gsonProvider) {
    // All four providers are resolved on every call, left to right: context, shared preferences,
    // service, then Gson. That makes four lookups per get(). If one of them throws, the later
    // providers are not queried and the module method is not called.
    return proxyProvidePurchaseRemote(module, contextProvider.get(), sharedPreferencesProvider.get(), purchaseServiceProvider.get(), gsonProvider.get());
  }

  public static DataModule_ProvidePurchaseRemoteFactory create(DataModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<PurchaseService> purchaseServiceProvider, Provider<Gson> gsonProvider) {
    return new DataModule_ProvidePurchaseRemoteFactory(module, contextProvider, sharedPreferencesProvider, purchaseServiceProvider, gsonProvider);
  }

  public static PurchaseRemote proxyProvidePurchaseRemote(DataModule instance, Context mContext,
      SharedPreferences mSharedPreferences, PurchaseService mPurchaseService, Gson mGson) {
    // The arguments reach providePurchaseRemote in the same order they were resolved. A null
    // result makes checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePurchaseRemote(mContext, mSharedPreferences, mPurchaseService, mGson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
