/*
 * Holds a static helper that turns a SignatureUploadApi into a SignatureInteractor through
 * SessionModule.provideSyncCache, throwing NullPointerException on a null result. Being abstract,
 * the class leaves get() to subclasses.
 */
package app.di;

import app.purchase.data.SignatureUploadApi;
import signature2.SignatureInteractor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideAccountModule implements Factory<SignatureInteractor> {


  public static SignatureInteractor provideAccount(SessionModule module,
      SignatureUploadApi signatureApi) {
    return (SignatureInteractor) Preconditions.checkNotNull(module.provideSyncCache(signatureApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
