/*
 * Static helper that turns a SignatureUploadRepository into a SignatureUploadApi via
 * SessionModule.provideSyncRepository. A null result throws NullPointerException, and get() is
 * left to subclasses.
 */
package app.di;

import app.purchase.data.SignatureUploadApi;
import app.signature.SignatureUploadRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideUserModule implements Factory<SignatureUploadApi> {


  public static SignatureUploadApi provideUser(SessionModule module,
      SignatureUploadRepository repository) {
    return (SignatureUploadApi) Preconditions.checkNotNull(module.provideSyncRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
