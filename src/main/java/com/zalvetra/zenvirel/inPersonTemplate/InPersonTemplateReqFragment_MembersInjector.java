package com.zalvetra.zenvirel.inPersonTemplate;

import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper;
import com.zalvetra.zenvirel.presentation.common.ViewModelFactory;

@SuppressWarnings("WeakerAccess")
public final class InPersonTemplateReqFragment_MembersInjector {

  public static void injectViewModelFactory(InPersonTemplateReqFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFileHelper(InPersonTemplateReqFragment instance,
      FileHelper fileHelper) {
    instance.fileHelper = fileHelper;
  }
}
