/*
 * Supplies a RoleColorApi by passing a Retrofit client to AuthModule.provideRoleColorApi. get()
 * reuses the module and provider held since construction, calling provideInstance and then
 * proxyProvideRequest on every request. PaymentUseCaseFactory takes a RoleColorApi as its input.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import zenvirel.api.RoleColorApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class RequestFactory implements Factory<RoleColorApi> {
  private final AuthModule module;

  private final Provider clientProvider;

  public RequestFactory(AuthModule module, Provider clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static RequestFactory create(AuthModule module, Provider clientProvider) {
    return new RequestFactory(module, clientProvider);
  }

  public static RoleColorApi provideInstance(AuthModule module,
      Provider clientProvider) {
    // The raw provider's result is cast to Retrofit; any other type throws ClassCastException.
    return proxyProvideRequest(module, (Retrofit) clientProvider.get());
  }

  public static RoleColorApi proxyProvideRequest(AuthModule instance, Retrofit client) {
    // A null RoleColorApi from the module fails with NullPointerException and this message instead
    // of being returned.
    return (RoleColorApi) Preconditions.checkNotNull(instance.provideRoleColorApi(client), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RoleColorApi get() {
    return provideInstance(module, clientProvider);
  }
}
