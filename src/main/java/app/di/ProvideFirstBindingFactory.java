/*
 * Dagger factory that obtains a LapsedListLoader from AppModule.provideBillingCache, given an
 * InboxApi. get resolves the InboxApi provider on every call and passes it to
 * proxyProvideBillingCache. That method throws if the module returns null. Nothing is cached here.
 */
package app.di;

import app.lists.LapsedListLoader;
import app.purchase.data.InboxApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideFirstBindingFactory implements Factory<LapsedListLoader> {
  private final AppModule module;

  private final Provider<InboxApi> inboxApiProvider;

  public ProvideFirstBindingFactory(AppModule module,
      Provider<InboxApi> inboxApiProvider) {
    this.module = module;
    this.inboxApiProvider = inboxApiProvider;
  }

  @Override
  public LapsedListLoader get() {
    return provideInstance(module, inboxApiProvider);
  }

  public static ProvideFirstBindingFactory create(AppModule module,
      Provider<InboxApi> inboxApiProvider) {
    return new ProvideFirstBindingFactory(module, inboxApiProvider);
  }

  public static LapsedListLoader provideInstance(AppModule module,
      Provider<InboxApi> inboxApiProvider) {
    return proxyProvideBillingCache(module, inboxApiProvider.get());
  }

  public static LapsedListLoader proxyProvideBillingCache(AppModule instance,
      InboxApi inboxApi) {
    // checkNotNull throws a NullPointerException with this message when provideBillingCache
    // returns null.
    return Preconditions.checkNotNull(instance.provideBillingCache(inboxApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
