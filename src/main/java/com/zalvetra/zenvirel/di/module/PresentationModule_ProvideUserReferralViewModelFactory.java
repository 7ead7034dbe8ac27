/*
 * Supplies a UserReferralViewModel built by the module's provideUserReferralViewModel from a
 * UserReferralUseCase and a Gson. get() passes its fields to provideInstance, which resolves both
 * providers per call, and proxyProvideUserReferralViewModel makes the module call.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.usecases.user.referral.UserReferralUseCase;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserReferralViewModel;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvideUserReferralViewModelFactory implements Factory<UserReferralViewModel> {
  private PresentationModule module;

  private Provider<UserReferralUseCase> userReferralUseCaseProvider;

  private Provider<Gson> gsonProvider;

  @Override
  public UserReferralViewModel get() {
    return provideInstance(module, userReferralUseCaseProvider, gsonProvider);
  }

  public static UserReferralViewModel provideInstance(PresentationModule module, Provider<UserReferralUseCase> userReferralUseCaseProvider, Provider<Gson> gsonProvider) {
    // The referral use case is obtained before Gson; nothing here is reused across calls.
    return proxyProvideUserReferralViewModel(module, userReferralUseCaseProvider.get(), gsonProvider.get());
  }

  public static UserReferralViewModel proxyProvideUserReferralViewModel(PresentationModule instance,
      UserReferralUseCase uruc, Gson gson) {
    // A null result from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUserReferralViewModel(uruc, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
