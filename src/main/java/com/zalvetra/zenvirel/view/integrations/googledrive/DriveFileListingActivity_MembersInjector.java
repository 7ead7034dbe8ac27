package com.zalvetra.zenvirel.view.integrations.googledrive;

import com.zalvetra.zenvirel.cache.fileStorage.utils.OriginalFileHelper;

public final class DriveFileListingActivity_MembersInjector {
  public static void injectOriginalFileHelper(DriveFileListingActivity instance,
      OriginalFileHelper originalFileHelper) {
    instance.originalFileHelper = originalFileHelper;
  }
}
