/*
 * Dagger factory that yields an ErrorHandler by calling AuthModule.provideLocalAuthClient with a
 * credentials manager and a Context. get delegates to provideInstance, which resolves both
 * providers at call time and passes the results to proxyProvideAuthStorage. That last step rejects
 * a null result. Nothing is cached, so every get resolves the providers again and asks the module
 * for a new result.
 */
package app.di;

import android.content.Context;

import com.auth0.android.authentication.storage.BaseCredentialsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.auth.header.ErrorHandler;

public final class ProvideAuthStorageFactory implements Factory<ErrorHandler> {
  private final AuthModule module;

  private final Provider<BaseCredentialsManager> credentialsManagerProvider;

  private final Provider<Context> contextProvider;

  public ProvideAuthStorageFactory(AuthModule module,
      Provider<BaseCredentialsManager> credentialsManagerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.credentialsManagerProvider = credentialsManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ErrorHandler get() {
    return provideInstance(module, credentialsManagerProvider, contextProvider);
  }

  public static ProvideAuthStorageFactory create(AuthModule module,
      Provider<BaseCredentialsManager> credentialsManagerProvider,
      Provider<Context> contextProvider) {
    return new ProvideAuthStorageFactory(module, credentialsManagerProvider, contextProvider);
  }

  public static ErrorHandler provideInstance(AuthModule module,
      Provider<BaseCredentialsManager> credentialsManagerProvider,
      Provider<Context> contextProvider) {
    // Providers are resolved in argument order, the credentials manager before the context.
    return proxyProvideAuthStorage(module, credentialsManagerProvider.get(), contextProvider.get());
  }

  public static ErrorHandler proxyProvideAuthStorage(AuthModule instance,
      BaseCredentialsManager baseCredentialsManager, Context context) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideLocalAuthClient(baseCredentialsManager, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
