package app.di;

import android.content.Context;
import app.documents.DocumentFileManager;
import app.network.SignedFileApi;
import app.prefs.SecurePreferences;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.google.gson.Gson;
import hh.a_2;
import xf.b_2;
import xf.d_2;

/**
 * Supplies SignedFileApi from DatabaseModule.createDocumentStore, which needs five dependencies:
 * Context, SecurePreferences, Gson, DocumentFileManager and SignEasyDatabase.
 */
public final class ProfileProviderFactory implements b_2 {
  private final DatabaseModule module;

  private final a_2 firstProvider;

  private final a_2 secondProvider;

  private final a_2 thirdProvider;

  private final a_2 fourthProvider;

  private final a_2 fifthProvider;

  /**
   * The five providers must be passed in the same order that the casts in proxyProvide expect.
   */
  public ProfileProviderFactory(
      DatabaseModule module,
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

  public static ProfileProviderFactory create(
      DatabaseModule module,
      a_2 firstProvider,
      a_2 secondProvider,
      a_2 thirdProvider,
      a_2 fourthProvider,
      a_2 fifthProvider) {
    return new ProfileProviderFactory(module, firstProvider, secondProvider, thirdProvider,
        fourthProvider, fifthProvider);
  }

  public static SignedFileApi proxyProvide(
      DatabaseModule instance, a_2 firstParam,
      a_2 secondParam, a_2 thirdParam,
      a_2 fourthParam, a_2 fifthParam) {
    // Providers are resolved first to fifth, left to right. A provider in the wrong slot throws
    // ClassCastException before createDocumentStore runs.
    return provide(instance, (Context) firstParam.get(), (SecurePreferences) secondParam.get(),
        (Gson) thirdParam.get(), (DocumentFileManager) fourthParam.get(),
        (SignEasyDatabase) fifthParam.get());
  }

  public static SignedFileApi provide(DatabaseModule instance, Context firstParam,
                                      SecurePreferences secondParam,
                                      Gson thirdParam,
                                      DocumentFileManager fourthParam,
                                      SignEasyDatabase fifthParam) {
    return d_2
            .b(instance.createDocumentStore(firstParam, secondParam, thirdParam,
                    fourthParam, fifthParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SignedFileApi get() {
    // Every get() resolves all five providers again; nothing is cached.
    return proxyProvide(module, firstProvider, secondProvider, thirdProvider, fourthProvider,
        fifthProvider);
  }
}
