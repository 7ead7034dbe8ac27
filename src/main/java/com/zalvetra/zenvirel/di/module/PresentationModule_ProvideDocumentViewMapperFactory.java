package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import app.document.mapping.DocumentEntityMapper;
import app.prefs.SecurePreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DocumentEntityMapper through PresentationModule, which returns a FileListingMapper
 * built from a Context, SharedPreferences and SecurePreferences. A new mapper is made on every get().
 */
public final class PresentationModule_ProvideDocumentViewMapperFactory implements Factory<DocumentEntityMapper> {
  private final PresentationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<SecurePreferences> securePreferencesProvider;

  public PresentationModule_ProvideDocumentViewMapperFactory(PresentationModule module,
                                                             Provider<Context> contextProvider,
                                                             Provider<SharedPreferences> sharedPreferencesProvider,
                                                             Provider<SecurePreferences> securePreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.securePreferencesProvider = securePreferencesProvider;
  }

  @Override
  public DocumentEntityMapper get() {
    return provideInstance(module, contextProvider, sharedPreferencesProvider, securePreferencesProvider);
  }

  /**
   * Context is resolved before SharedPreferences and SecurePreferences, all fetched on every call, so their own
   * bindings decide whether those instances are shared.
   */
  public static DocumentEntityMapper provideInstance(PresentationModule module, Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<SecurePreferences> securePreferencesProvider) {
    return proxyProvideDocumentViewMapper(module, contextProvider.get(), sharedPreferencesProvider.get(), securePreferencesProvider.get());
  }

  /**
   * Wraps the constructor so wiring code can build the factory from the module and the three
   * providers.
   */
  public static PresentationModule_ProvideDocumentViewMapperFactory create(PresentationModule module, Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<SecurePreferences> securePreferencesProvider) {
    return new PresentationModule_ProvideDocumentViewMapperFactory(module, contextProvider, sharedPreferencesProvider, securePreferencesProvider);
  }

  /**
   * A null mapper from the module throws NullPointerException with this message instead of being
   * injected.
   */
  public static DocumentEntityMapper proxyProvideDocumentViewMapper(PresentationModule instance, Context context, SharedPreferences sharedPreferences, SecurePreferences securePreferences) {
    return Preconditions.checkNotNull(instance.provideDocumentViewMapper(context, sharedPreferences, securePreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
