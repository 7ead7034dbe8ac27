package app.di;

import com.google.gson.Gson;
import hh.a_2;
import remote.api.UserApi;
import user.api.UserRepository;
import velbevia.VelbeVia;
import xf.Factory;
import xf.Preconditions;

/**
 * Supplies UserRepository through ServiceModule.provideUserRepo, which builds a new
 * UserAccountRepository on each call. This factory keeps no instance.
 */
public final class UserRepoFactory implements Factory<UserRepository> {
  private final ServiceModule serviceModule;

  private final a_2<UserApi> recordProvider;

  private final a_2<Gson> gsonProvider;

  private final a_2<VelbeVia> eventProvider;

  public UserRepoFactory(ServiceModule serviceModule,
      a_2<UserApi> recordProvider, a_2<Gson> gsonProvider,
      a_2<VelbeVia> eventProvider) {
    this.serviceModule = serviceModule;
    this.recordProvider = recordProvider;
    this.gsonProvider = gsonProvider;
    this.eventProvider = eventProvider;
  }

  public static UserRepoFactory create(ServiceModule serviceModule,
      a_2<UserApi> recordProvider, a_2<Gson> gsonProvider,
      a_2<VelbeVia> eventProvider) {
    return new UserRepoFactory(serviceModule, recordProvider, gsonProvider, eventProvider);
  }

  public static UserRepository provideInstance(ServiceModule serviceModule,
      a_2<UserApi> recordProvider, a_2<Gson> gsonProvider,
      a_2<VelbeVia> eventProvider) {
    // UserApi, Gson and VelbeVia are fetched left to right before the module runs. If one
    // provider throws, the providers after it are never asked.
    return provideChecked(serviceModule, recordProvider.get(), gsonProvider.get(), eventProvider.get());
  }

  public static UserRepository provideChecked(ServiceModule serviceModule, UserApi userApi,
      Gson gson, VelbeVia eventSource) {
    return Preconditions.checkNotNull(serviceModule.provideUserRepo(userApi, gson, eventSource), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserRepository get() {
    return provideInstance(serviceModule, recordProvider, gsonProvider, eventProvider);
  }
}
