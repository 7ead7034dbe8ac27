/*
 * Supplies a MultiBannerViewModel from RepositoryModule.newSyncQueue, given one MultiBannerUseCase
 * provider. The constructor only stores the module and provider. Each get reads the provider,
 * casts the value and calls newSyncQueue again. A null result throws NullPointerException instead
 * of being returned.
 */
package app.di;

import app.banner.MultiBannerViewModel;
import usecase.MultiBannerUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileServiceProviderFactory implements Factory {
  private final RepositoryModule module;

  /**
   * Raw provider; the cast to MultiBannerUseCase in proxyProvide is its only type check.
   */
  private final Provider firstProvider;

  public FileServiceProviderFactory(
      RepositoryModule module,
      Provider firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static FileServiceProviderFactory create(
      RepositoryModule module,
      Provider firstProvider) {
    return new FileServiceProviderFactory(module, firstProvider);
  }

  public static MultiBannerViewModel proxyProvide(
      RepositoryModule instance, Provider firstParam) {
    return provide(instance, (MultiBannerUseCase) firstParam.get());
  }

  public static MultiBannerViewModel provide(RepositoryModule instance, MultiBannerUseCase firstParam) {
    // The use case is forwarded unchecked, so a null from the provider reaches newSyncQueue.
    return Preconditions
            .checkNotNull(instance.newSyncQueue(firstParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MultiBannerViewModel get() {
    return proxyProvide(module, firstProvider);
  }
}
