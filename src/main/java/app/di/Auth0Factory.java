/*
 * Supplies the Auth0 client to Dagger: get takes a Context from the raw provider, casts it, and
 * hands it to AuthModule.provideAuth0. The checked method rejects a null result by throwing
 * NullPointerException with a fixed message. The static create and provide methods give callers
 * the same path without holding a factory, either with a provider or with a Context already
 * resolved.
 */
package app.di;

import android.content.Context;

import com.auth0.android.Auth0;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class Auth0Factory implements Factory<Auth0> {
  private final AuthModule module;

  private final Provider contextProvider;

  public Auth0Factory(AuthModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Auth0 get() {
    return provideAuth0(module, contextProvider);
  }

  public static Auth0Factory create(AuthModule module, Provider contextProvider) {
    return new Auth0Factory(module, contextProvider);
  }

  public static Auth0 provideAuth0(AuthModule module, Provider contextProvider) {
    // The provider is untyped, so a provider yielding anything other than a Context fails here
    // with ClassCastException.
    return checkedProvideAuth0(module, (Context) contextProvider.get());
  }

  public static Auth0 checkedProvideAuth0(AuthModule module, Context context) {
    return Preconditions.checkNotNull(module.provideAuth0(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
