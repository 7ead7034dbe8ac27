/*
 * Dagger factory that yields the Auth0 library's BaseCredentialsManager by calling
 * AuthModule.provideCredentialsManager with a Context and an Auth0 instance. get() delegates to
 * provideInstance, which resolves both providers and passes them to
 * proxyProvideCredentialsManager; that proxy runs the module method under checkNotNull. The
 * manager is the first argument AuthModule2.provideAuthSessionStore needs to build
 * DocumentDeleter.
 */
package app.di;

import android.content.Context;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.storage.BaseCredentialsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SecurityModuleProvideCredentialsManagerFactory implements Factory<BaseCredentialsManager> {
  private final AuthModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Auth0> auth0Provider;

  public SecurityModuleProvideCredentialsManagerFactory(AuthModule module,
      Provider<Context> contextProvider, Provider<Auth0> auth0Provider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.auth0Provider = auth0Provider;
  }

  @Override
  public BaseCredentialsManager get() {
    return provideInstance(module, contextProvider, auth0Provider);
  }

  public static BaseCredentialsManager provideInstance(AuthModule module,
      Provider<Context> contextProvider, Provider<Auth0> auth0Provider) {
    // Context is resolved before Auth0 because Java evaluates arguments left to right; the factory
    // stores neither, so each get() asks both providers again.
    return proxyProvideCredentialsManager(module, contextProvider.get(), auth0Provider.get());
  }

  public static SecurityModuleProvideCredentialsManagerFactory create(
      AuthModule module, Provider<Context> contextProvider,
      Provider<Auth0> auth0Provider) {
    return new SecurityModuleProvideCredentialsManagerFactory(module, contextProvider, auth0Provider);
  }

  public static BaseCredentialsManager proxyProvideCredentialsManager(AuthModule instance,
      Context context, Auth0 auth0) {
    return Preconditions.<BaseCredentialsManager>checkNotNull(instance.provideCredentialsManager(context, auth0), "Cannot return null from a non-@Nullable @Provides method");
  }
}
