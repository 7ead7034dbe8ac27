package com.zalvetra.zenvirel.view.integrations.oneDrive;

import com.zalvetra.zenvirel.cache.fileStorage.utils.OriginalFileHelper;

public final class OneDriveFileList_MembersInjector {
  /**
   * Writes the field directly, so it must stay package-visible, not private.
   */
  public static void injectOriginalFileHelper(
      OneDriveFileList instance, OriginalFileHelper originalFileHelper) {
    instance.originalFileHelper = originalFileHelper;
  }
}
