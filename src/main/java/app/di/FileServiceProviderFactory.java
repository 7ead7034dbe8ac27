package app.di;

import app.banner.MultiBannerViewModel;
import app.session.SyncQueue;
import hh.a_2;
import xf.b_2;
import xf.d_2;

/**
 * Supplies MultiBannerViewModel from RepositoryModule.newSyncQueue, given a SyncQueue provider.
 */
public final class FileServiceProviderFactory implements b_2 {
  private final RepositoryModule module;

  private final a_2 firstProvider;

  public FileServiceProviderFactory(
      RepositoryModule module,
      a_2 firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static FileServiceProviderFactory create(
      RepositoryModule module,
      a_2 firstProvider) {
    return new FileServiceProviderFactory(module, firstProvider);
  }

  public static MultiBannerViewModel proxyProvide(
      RepositoryModule instance, a_2 firstParam) {
    // The cast is the only type check on the raw provider; a wrong type fails with
    // ClassCastException.
    return provide(instance, (SyncQueue) firstParam.get());
  }

  public static MultiBannerViewModel provide(RepositoryModule instance, SyncQueue firstParam) {
    return d_2
            .b(instance.newSyncQueue(firstParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MultiBannerViewModel get() {
    // Nothing is cached, so every get() calls newSyncQueue again.
    return proxyProvide(module, firstProvider);
  }
}
