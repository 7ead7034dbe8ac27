package com.zalvetra.zenvirel.view.settings.contactIntegration;

import com.zalvetra.zenvirel.presentation.common.ViewModelFactory;

public final class ContactsIntegrationFragment_MembersInjector {
  /**
   * Only stores the factory. No view model is created here.
   */
  public static void injectViewModelFactory(
      ContactsIntegrationFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
