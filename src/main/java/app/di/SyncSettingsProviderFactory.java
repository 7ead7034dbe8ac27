package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import velbevia.VelbeVia;
import app.purchase.port.PurchaseService;
import com.google.gson.Gson;
import zenvirel.api.PurchaseApi;
import hh.a_2;
import xf.b_2;
import xf.d_2;

/**
 * Supplies PurchaseService from ServiceModule.provideUserPrefs using Context, SharedPreferences,
 * PurchaseApi, Gson and VelbeVia providers.
 */
public final class SyncSettingsProviderFactory implements b_2 {
  private final ServiceModule module;

  private final a_2 firstProvider;

  private final a_2 secondProvider;

  private final a_2 thirdProvider;

  private final a_2 fourthProvider;

  private final a_2 fifthProvider;

  /**
   * Provider order is positional and must match the cast order in proxyProvide, because raw types
   * hide mismatches until runtime.
   */
  public SyncSettingsProviderFactory(
      ServiceModule module,
      a_2 firstProvider,
      a_2 secondProvider,
      a_2 thirdProvider,
      a_2 fourthProvider,
      a_2 fifthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
  }

  public static SyncSettingsProviderFactory create(
      ServiceModule module,
      a_2 firstProvider,
      a_2 secondProvider,
      a_2 thirdProvider,
      a_2 fourthProvider,
      a_2 fifthProvider) {
    return new SyncSettingsProviderFactory(module, firstProvider, secondProvider, thirdProvider,
        fourthProvider, fifthProvider);
  }

  public static PurchaseService proxyProvide(
      ServiceModule instance, a_2 firstParam,
      a_2 secondParam, a_2 thirdParam,
      a_2 fourthParam, a_2 fifthParam) {
    // All five get calls run left to right before provideUserPrefs; a misordered provider throws
    // ClassCastException here.
    return provide(instance, (Context) firstParam.get(), (SharedPreferences) secondParam.get(),
        (PurchaseApi) thirdParam.get(), (Gson) fourthParam.get(),
        (VelbeVia) fifthParam.get());
  }

  public static PurchaseService provide(ServiceModule instance, Context firstParam,
                                        SharedPreferences secondParam,
                                        PurchaseApi thirdParam, Gson fourthParam,
                                        VelbeVia fifthParam) {
    return d_2
            .b(instance
                    .provideUserPrefs(firstParam, secondParam, thirdParam, fourthParam, fifthParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PurchaseService get() {
    // No result is kept; each call repeats the whole chain.
    return proxyProvide(module, firstProvider, secondProvider, thirdProvider, fourthProvider,
        fifthProvider);
  }
}
