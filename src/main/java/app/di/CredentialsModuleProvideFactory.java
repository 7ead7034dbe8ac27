package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import zenvirel.api.ApiService;
import javax.inject.Provider;
import wi.d0_2;

/**
 * Builds ApiService through AuthModule.provideAuthComponent, taking the client binding from its
 * provider on every get(). A null result is rejected by checkNotNull.
 */
public final class CredentialsModuleProvideFactory implements Factory<ApiService> {
  private final AuthModule module;

  private final Provider<d0_2> clientProvider;

  public CredentialsModuleProvideFactory(AuthModule module,
      Provider<d0_2> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public ApiService get() {
    return provideInstance(module, clientProvider);
  }

  public static ApiService provideInstance(AuthModule module,
      Provider<d0_2> clientProvider) {
    return proxyProvideCredentials(module, clientProvider.get());
  }

  public static CredentialsModuleProvideFactory create(AuthModule module,
      Provider<d0_2> clientProvider) {
    return new CredentialsModuleProvideFactory(module, clientProvider);
  }

  public static ApiService proxyProvideCredentials(AuthModule instance,
      d0_2 client) {
    return Preconditions.<ApiService>checkNotNull(instance.provideAuthComponent(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
