/*
 * Dagger factory for ShareApi that routes to AppModule.provideCredentialsRepository, which wraps
 * the OriginalListingCache taken from the provider. Nothing is kept here: each get() fetches a
 * listing cache and builds a new wrapper. create() builds the factory from a module and provider,
 * and proxyProvideCredentialsCache can be called directly with a ready OriginalListingCache.
 */
package app.di;

import app.api.OriginalListingCache;
import app.purchase.data.ShareApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModuleProvideCredentialsCacheFactory implements Factory<ShareApi> {
  private final AppModule module;

  /**
   * Resolved on every get(), so the listing cache's own binding decides whether successive
   * wrappers share one cache.
   */
  private final Provider<OriginalListingCache> originalListingCacheProvider;

  public AppModuleProvideCredentialsCacheFactory(AppModule module,
      Provider<OriginalListingCache> originalListingCacheProvider) {
    this.module = module;
    this.originalListingCacheProvider = originalListingCacheProvider;
  }

  @Override
  public ShareApi get() {
    return provideInstance(module, originalListingCacheProvider);
  }

  public static ShareApi provideInstance(AppModule module,
      Provider<OriginalListingCache> originalListingCacheProvider) {
    return proxyProvideCredentialsCache(module, originalListingCacheProvider.get());
  }

  public static AppModuleProvideCredentialsCacheFactory create(AppModule module,
      Provider<OriginalListingCache> originalListingCacheProvider) {
    return new AppModuleProvideCredentialsCacheFactory(module, originalListingCacheProvider);
  }

  public static ShareApi proxyProvideCredentialsCache(AppModule instance,
      OriginalListingCache originalListingCache) {
    return Preconditions.<ShareApi>checkNotNull(instance.provideCredentialsRepository(originalListingCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
