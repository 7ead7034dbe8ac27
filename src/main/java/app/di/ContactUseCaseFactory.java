/*
 * Produces a SignedListLoader by passing a FolderApi to SessionModule.provideProfileStore. get()
 * calls provideInstance, which reads the provider once, casts the value and calls
 * proxyProvideContactUseCase. Each call repeats these steps.
 */
package app.di;

import app.lists.SignedListLoader;
import app.purchase.data.FolderApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContactUseCaseFactory implements Factory<SignedListLoader> {
  private final SessionModule module;

  private final Provider contactProvider;

  public ContactUseCaseFactory(SessionModule module, Provider contactProvider) {
    this.module = module;
    this.contactProvider = contactProvider;
  }

  public static ContactUseCaseFactory create(SessionModule module,
      Provider contactProvider) {
    return new ContactUseCaseFactory(module, contactProvider);
  }

  public static SignedListLoader provideInstance(SessionModule module,
      Provider contactProvider) {
    return proxyProvideContactUseCase(module, (FolderApi) contactProvider.get());
  }

  public static SignedListLoader proxyProvideContactUseCase(SessionModule module,
      FolderApi repository) {
    // A null loader from the module raises NullPointerException with this message, so get() never
    // returns null.
    return (SignedListLoader) Preconditions.checkNotNull(module.provideProfileStore(repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SignedListLoader get() {
    return provideInstance(module, contactProvider);
  }
}
