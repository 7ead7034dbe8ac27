/*
 * Dagger factory that yields ApiService by calling AuthModule.provideAuthComponent with a Retrofit
 * instance from its provider. get() passes through provideInstance, which resolves the Retrofit
 * provider, to proxyProvideCredentials, which calls the module and throws NullPointerException on
 * a null return. ApiService is also an input of the DataTransformer factory in this package.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import zenvirel.api.ApiService;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CredentialsModuleProvideFactory implements Factory<ApiService> {
  private final AuthModule module;

  private final Provider<Retrofit> clientProvider;

  public CredentialsModuleProvideFactory(AuthModule module,
      Provider<Retrofit> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public ApiService get() {
    return provideInstance(module, clientProvider);
  }

  public static ApiService provideInstance(AuthModule module,
      Provider<Retrofit> clientProvider) {
    return proxyProvideCredentials(module, clientProvider.get());
  }

  public static CredentialsModuleProvideFactory create(AuthModule module,
      Provider<Retrofit> clientProvider) {
    return new CredentialsModuleProvideFactory(module, clientProvider);
  }

  public static ApiService proxyProvideCredentials(AuthModule instance,
      Retrofit client) {
    return Preconditions.<ApiService>checkNotNull(instance.provideAuthComponent(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
