/*
 * Static helper that obtains a HubSpotApi from a HubSpotFormSubmitter via
 * SessionModule.provideAnalyticsRepository, rejecting null with NullPointerException; this
 * abstract class declares no get().
 */
package app.di;

import app.hubspot.HubSpotFormSubmitter;
import app.purchase.data.HubSpotApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideSessionModule implements Factory<HubSpotApi> {


  public static HubSpotApi provideSession(SessionModule module,
      HubSpotFormSubmitter submitter) {
    return (HubSpotApi) Preconditions.checkNotNull(module.provideAnalyticsRepository(submitter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
