/*
 * Static helper that obtains a HubSpotUseCase from a HubSpotApi via
 * SessionModule.provideAnalyticsCache, rejecting null with NullPointerException; this abstract
 * class declares no get().
 */
package app.di;

import app.hubspot.usecase.HubSpotUseCase;
import app.purchase.data.HubSpotApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideSessionStoreModule implements Factory<HubSpotUseCase> {


  public static HubSpotUseCase provideSessionStore(SessionModule module,
      HubSpotApi hubApi) {
    return (HubSpotUseCase) Preconditions.checkNotNull(module.provideAnalyticsCache(hubApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
