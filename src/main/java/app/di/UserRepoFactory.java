/*
 * Supplies the UserRepository built by ServiceModule.provideUserRepo, which wraps a UserApi, a
 * Gson and a HeaderSource in a new UserAccountRepository. The factory stores the module and three
 * providers, and get resolves the providers and calls the module each time, so every call yields a
 * new repository object rather than a shared one. Preconditions.checkNotNull turns a null result
 * into a NullPointerException with the @Provides message.
 */
package app.di;

import com.google.gson.Gson;
import javax.inject.Provider;
import remote.api.UserApi;
import user.api.UserRepository;
import app.auth.header.HeaderSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserRepoFactory implements Factory<UserRepository> {
  private final ServiceModule serviceModule;

  /**
   * recordProvider yields the UserApi; gsonProvider and eventProvider supply the Gson and the
   * HeaderSource.
   */
  private final Provider<UserApi> recordProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<HeaderSource> eventProvider;

  public UserRepoFactory(ServiceModule serviceModule,
      Provider<UserApi> recordProvider, Provider<Gson> gsonProvider,
      Provider<HeaderSource> eventProvider) {
    this.serviceModule = serviceModule;
    this.recordProvider = recordProvider;
    this.gsonProvider = gsonProvider;
    this.eventProvider = eventProvider;
  }

  public static UserRepoFactory create(ServiceModule serviceModule,
      Provider<UserApi> recordProvider, Provider<Gson> gsonProvider,
      Provider<HeaderSource> eventProvider) {
    return new UserRepoFactory(serviceModule, recordProvider, gsonProvider, eventProvider);
  }

  public static UserRepository provideInstance(ServiceModule serviceModule,
      Provider<UserApi> recordProvider, Provider<Gson> gsonProvider,
      Provider<HeaderSource> eventProvider) {
    // UserApi, Gson and HeaderSource are fetched left to right before the module runs. If one
    // provider throws, the providers after it are never asked.
    return provideChecked(serviceModule, recordProvider.get(), gsonProvider.get(), eventProvider.get());
  }

  public static UserRepository provideChecked(ServiceModule serviceModule, UserApi userApi,
      Gson gson, HeaderSource eventSource) {
    // Takes values that are already resolved, so it can be called directly without building
    // providers.
    return Preconditions.checkNotNull(serviceModule.provideUserRepo(userApi, gson, eventSource), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserRepository get() {
    return provideInstance(serviceModule, recordProvider, gsonProvider, eventProvider);
  }
}
