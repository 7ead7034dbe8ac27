/*
 * Static helper that creates a SignatureApi from a Retrofit via AuthModule.provideSignatureApi,
 * turning a null result into NullPointerException; this abstract class has no get().
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import zenvirel.api.SignatureApi;
import retrofit2.Retrofit;

public abstract class ProvideSyncModule implements Factory<SignatureApi> {


  public static SignatureApi provideSync(AuthModule module, Retrofit retrofit) {
    return (SignatureApi) Preconditions.checkNotNull(module.provideSignatureApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
