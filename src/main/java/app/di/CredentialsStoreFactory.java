/*
 * Builds a HeaderSource for the authentication layer. AuthModule.provideRemoteAuthClient receives
 * a BaseCredentialsManager from the auth0 library and an Android Context, and its result is what
 * callers of get() receive. The static provideInstance and proxyProvideCredentialsStore let other
 * code run the same steps with its own providers or with ready values.
 */
package app.di;

import android.content.Context;
import app.auth.header.HeaderSource;
import com.auth0.android.authentication.storage.BaseCredentialsManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a HeaderSource from a credentials manager and a Context. Every get() asks both providers
 * and calls provideRemoteAuthClient again.
 */
public final class CredentialsStoreFactory implements Factory<HeaderSource> {
  private final AuthModule module;

  private final Provider managerProvider;

  private final Provider contextProvider;

  public CredentialsStoreFactory(AuthModule module, Provider managerProvider,
      Provider contextProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
    this.contextProvider = contextProvider;
  }

  public static CredentialsStoreFactory create(AuthModule module,
      Provider managerProvider, Provider contextProvider) {
    return new CredentialsStoreFactory(module, managerProvider, contextProvider);
  }

  public static HeaderSource provideInstance(AuthModule module,
      Provider managerProvider, Provider contextProvider) {
    // The manager provider is read before the context provider; if either yields a different type,
    // the cast throws ClassCastException before the module is reached.
    return proxyProvideCredentialsStore(module, (BaseCredentialsManager) managerProvider.get(), (Context) contextProvider.get());
  }

  public static HeaderSource proxyProvideCredentialsStore(AuthModule instance,
      BaseCredentialsManager manager, Context mContext) {
    return (HeaderSource) Preconditions.checkNotNull(instance.provideRemoteAuthClient(manager, mContext), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HeaderSource get() {
    return provideInstance(module, managerProvider, contextProvider);
  }
}
