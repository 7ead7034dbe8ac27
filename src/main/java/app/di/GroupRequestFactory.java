/*
 * Creates a GroupApi from a Retrofit client through AuthModule.provideGroupApi. get() passes the
 * stored module and provider to provideInstance, which resolves the client and calls
 * proxyProvideGroupRequest. Every call performs these steps again without caching.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import zenvirel.api.GroupApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class GroupRequestFactory implements Factory<GroupApi> {
  private final AuthModule module;

  private final Provider clientProvider;

  public GroupRequestFactory(AuthModule module, Provider clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static GroupRequestFactory create(AuthModule module,
      Provider clientProvider) {
    return new GroupRequestFactory(module, clientProvider);
  }

  public static GroupApi provideInstance(AuthModule module,
      Provider clientProvider) {
    // The raw result is cast to Retrofit; another type throws ClassCastException, and a null GroupApi
    // throws NullPointerException.
    return proxyProvideGroupRequest(module, (Retrofit) clientProvider.get());
  }

  /**
   * Usable directly with a Retrofit already in hand; it skips the provider and keeps only the
   * non-null check on the module's result.
   */
  public static GroupApi proxyProvideGroupRequest(AuthModule instance, Retrofit client) {
    return (GroupApi) Preconditions.checkNotNull(instance.provideGroupApi(client), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GroupApi get() {
    return provideInstance(module, clientProvider);
  }
}
