/*
 * Builds a FolderApi from a DeviceDao through SessionModule.provideFolderApi. Each get() reads the
 * provider once and calls the module again, with no caching between calls.
 */
package app.di;

import app.api.DeviceDao;
import app.purchase.data.FolderApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContactRepositoryFactory implements Factory<FolderApi> {
  private final SessionModule module;

  private final Provider contactProvider;

  public ContactRepositoryFactory(SessionModule module, Provider contactProvider) {
    this.module = module;
    this.contactProvider = contactProvider;
  }

  public static ContactRepositoryFactory create(SessionModule module,
      Provider contactProvider) {
    return new ContactRepositoryFactory(module, contactProvider);
  }

  public static FolderApi provideInstance(SessionModule module,
      Provider contactProvider) {
    return proxyProvideContactRepository(module, (DeviceDao) contactProvider.get());
  }

  public static FolderApi proxyProvideContactRepository(SessionModule module,
      DeviceDao dao) {
    // Preconditions.checkNotNull turns a null module result into a NullPointerException carrying
    // this message; no check is made on dao itself here.
    return (FolderApi) Preconditions.checkNotNull(module.provideFolderApi(dao), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FolderApi get() {
    return provideInstance(module, contactProvider);
  }
}
