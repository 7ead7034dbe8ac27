/*
 * Static helper that obtains a UserSettingsViewModel from RepositoryModule.newEnvelopeStore, given
 * the interactor, form submitter and Gson. It throws a NullPointerException if the module returns
 * null. The class is abstract and defines no get, so only the static method can be called
 * directly.
 */
package app.di;

import app.hubspot2.HubSpotFormSubmitter;
import app.viewmodel.UserSettingsViewModel;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import user.interactor.UserInteractor;

public abstract class ProvideRepositoryFactory implements Factory<UserSettingsViewModel> {
  public static UserSettingsViewModel provide(RepositoryModule instance,
      UserInteractor userInteractor, HubSpotFormSubmitter hubSpotFormSubmitter, Gson gson) {
    return Preconditions.checkNotNull(instance.newEnvelopeStore(userInteractor, hubSpotFormSubmitter, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
