package com.zalvetra.zenvirel.templateQrCode;

import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper;

public final class TemplateQRCodeFragment_MembersInjector {
  public static void injectFileHelper(TemplateQRCodeFragment instance, FileHelper fileHelper) {
    instance.fileHelper = fileHelper;
  }
}
