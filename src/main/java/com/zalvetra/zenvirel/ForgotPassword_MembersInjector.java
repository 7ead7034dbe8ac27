package com.zalvetra.zenvirel;

import com.zalvetra.zenvirel.presentation.viewmodel.token.AuthenticationViewModel;

public final class ForgotPassword_MembersInjector {
  /** The screen holds its AuthenticationViewModel in the injected "presenter" property. */
  public static void injectAuthenticationViewModel(ForgotPassword instance,
      AuthenticationViewModel authenticationViewModel) {
    instance.presenter = authenticationViewModel;
  }
}
