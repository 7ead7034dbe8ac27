/*
 * Static helper that combines a SignatureApi and a HeaderSource into a SignatureUploadRepository
 * via DataModule.provideAuthApi. A null result throws NullPointerException with the fixed message,
 * and get() is left to subclasses.
 */
package app.di;

import app.auth.header.HeaderSource;
import app.signature.SignatureUploadRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import zenvirel.api.SignatureApi;

public abstract class ProvideRequestModule implements Factory<SignatureUploadRepository> {


  public static SignatureUploadRepository provideRequest(DataModule module, SignatureApi api,
      HeaderSource session) {
    return (SignatureUploadRepository) Preconditions.checkNotNull(module.provideAuthApi(api, session), "Cannot return null from a non-@Nullable @Provides method");
  }
}
