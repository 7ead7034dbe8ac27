/*
 * Dagger factory for UserInteractor, obtained from AppModule.provideNotificationCache with a
 * UserAccountApi drawn from its provider. get() calls the static provideInstance, which resolves
 * that provider once and passes the value to proxyProvideNotification; the proxy calls the module
 * and, through checkNotNull, throws NullPointerException rather than returning null. Every get()
 * repeats the whole path, so the factory reuses no UserInteractor.
 */
package app.di;

import app.purchase.data.UserAccountApi;
import user.interactor.UserInteractor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModuleProvideNotificationFactory implements Factory<UserInteractor> {
  private final AppModule module;

  private final Provider<UserAccountApi> userAccountApiProvider;

  public AppModuleProvideNotificationFactory(AppModule module,
      Provider<UserAccountApi> userAccountApiProvider) {
    this.module = module;
    this.userAccountApiProvider = userAccountApiProvider;
  }

  @Override
  public UserInteractor get() {
    return provideInstance(module, userAccountApiProvider);
  }

  public static UserInteractor provideInstance(AppModule module,
      Provider<UserAccountApi> userAccountApiProvider) {
    return proxyProvideNotification(module, userAccountApiProvider.get());
  }

  public static AppModuleProvideNotificationFactory create(AppModule module,
      Provider<UserAccountApi> userAccountApiProvider) {
    return new AppModuleProvideNotificationFactory(module, userAccountApiProvider);
  }

  public static UserInteractor proxyProvideNotification(AppModule instance,
      UserAccountApi userAccountApi) {
    return Preconditions.<UserInteractor>checkNotNull(instance.provideNotificationCache(userAccountApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
