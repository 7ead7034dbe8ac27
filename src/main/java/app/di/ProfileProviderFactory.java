/*
 * Supplies a SignedFileApi from DatabaseModule.createDocumentStore, which needs five inputs:
 * Context, SecurePreferences, Gson, DocumentFileManager and a database object. The five raw
 * providers are stored in the same order as the module method's parameters. proxyProvide reads
 * them left to right, first to fifth, and casts each value to its position's type. provide makes
 * the module call and rejects null. Each get repeats all five reads and the call.
 */
package app.di;

import android.content.Context;
import app.documents.DocumentFileManager;
import app.network.SignedFileApi;
import app.prefs.SecurePreferences;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.google.gson.Gson;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileProviderFactory implements Factory {
  private final DatabaseModule module;

  /**
   * Providers are positional: firstProvider must yield a Context, secondProvider
   * SecurePreferences, thirdProvider Gson, fourthProvider DocumentFileManager and fifthProvider
   * the database.
   */
  private final Provider firstProvider;

  /**
   * Swapping any two providers still compiles, because they are raw, but get then fails with
   * ClassCastException at the first mismatched cast.
   */
  private final Provider secondProvider;

  private final Provider thirdProvider;

  private final Provider fourthProvider;

  private final Provider fifthProvider;

  public ProfileProviderFactory(
      DatabaseModule module,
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

  public static ProfileProviderFactory create(
      DatabaseModule module,
      Provider firstProvider,
      Provider secondProvider,
      Provider thirdProvider,
      Provider fourthProvider,
      Provider fifthProvider) {
    return new ProfileProviderFactory(module, firstProvider, secondProvider, thirdProvider,
        fourthProvider, fifthProvider);
  }

  public static SignedFileApi proxyProvide(
      DatabaseModule instance, Provider firstParam,
      Provider secondParam, Provider thirdParam,
      Provider fourthParam, Provider fifthParam) {
    // Arguments are evaluated in order, so if, say, the third provider throws, the fourth and
    // fifth are never queried. A provider returning null passes its cast and reaches
    // createDocumentStore as null.
    return provide(instance, (Context) firstParam.get(), (SecurePreferences) secondParam.get(),
        (Gson) thirdParam.get(), (DocumentFileManager) fourthParam.get(),
        (SignEasyDatabase) fifthParam.get());
  }

  public static SignedFileApi provide(DatabaseModule instance, Context firstParam,
                                      SecurePreferences secondParam,
                                      Gson thirdParam,
                                      DocumentFileManager fourthParam,
                                      SignEasyDatabase fifthParam) {
    // Only the SignedFileApi returned by createDocumentStore is checked for null.
    return Preconditions
            .checkNotNull(instance.createDocumentStore(firstParam, secondParam, thirdParam,
                    fourthParam, fifthParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SignedFileApi get() {
    // Provider order here must match the parameter order of proxyProvide.
    return proxyProvide(module, firstProvider, secondProvider, thirdProvider, fourthProvider,
        fifthProvider);
  }
}
