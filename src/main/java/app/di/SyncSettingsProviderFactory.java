/*
 * Nothing is cached, so each get reads all five raw providers again and calls the module again.
 * proxyProvide reads the providers first to fifth in parameter order and casts each value to the
 * matching type. provide forwards those values unchanged and throws NullPointerException if the
 * result is null. The PurchaseApi input has the same type that SessionStoreProviderFactory
 * produces.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import app.auth.header.HeaderSource;
import app.purchase.port.PurchaseService;
import com.google.gson.Gson;
import zenvirel.api.PurchaseApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies PurchaseService from ServiceModule.provideUserPrefs using Context, SharedPreferences,
 * PurchaseApi, Gson and HeaderSource providers.
 */
public final class SyncSettingsProviderFactory implements Factory {
  /**
   * Module whose provideUserPrefs builds the result; stored without a null check.
   */
  private final ServiceModule module;

  /**
   * Positional providers: first yields Context, second SharedPreferences, third PurchaseApi,
   * fourth Gson, fifth HeaderSource; reordering them compiles but fails at a cast on get.
   */
  private final Provider firstProvider;

  private final Provider secondProvider;

  private final Provider thirdProvider;

  private final Provider fourthProvider;

  private final Provider fifthProvider;

  public SyncSettingsProviderFactory(
      ServiceModule module,
      Provider firstProvider,
      Provider secondProvider,
      Provider thirdProvider,
      Provider fourthProvider,
      Provider fifthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
  }

  public static SyncSettingsProviderFactory create(
      ServiceModule module,
      Provider firstProvider,
      Provider secondProvider,
      Provider thirdProvider,
      Provider fourthProvider,
      Provider fifthProvider) {
    return new SyncSettingsProviderFactory(module, firstProvider, secondProvider, thirdProvider,
        fourthProvider, fifthProvider);
  }

  public static PurchaseService proxyProvide(
      ServiceModule instance, Provider firstParam,
      Provider secondParam, Provider thirdParam,
      Provider fourthParam, Provider fifthParam) {
    // Evaluation is left to right, so a failing third provider means the Gson and HeaderSource
    // providers are never read. Null values pass the casts and are forwarded.
    return provide(instance, (Context) firstParam.get(), (SharedPreferences) secondParam.get(),
        (PurchaseApi) thirdParam.get(), (Gson) fourthParam.get(),
        (HeaderSource) fifthParam.get());
  }

  public static PurchaseService provide(ServiceModule instance, Context firstParam,
                                        SharedPreferences secondParam,
                                        PurchaseApi thirdParam, Gson fourthParam,
                                        HeaderSource fifthParam) {
    // Only the PurchaseService result is checked; the five arguments go to provideUserPrefs as
    // they are.
    return Preconditions
            .checkNotNull(instance
                    .provideUserPrefs(firstParam, secondParam, thirdParam, fourthParam, fifthParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PurchaseService get() {
    return proxyProvide(module, firstProvider, secondProvider, thirdProvider, fourthProvider,
        fifthProvider);
  }
}
