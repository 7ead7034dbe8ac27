package com.zalvetra.zenvirel.view.integrations.box;

import com.zalvetra.zenvirel.cache.fileStorage.utils.OriginalFileHelper;

/**
 * Assigns the field directly, so it must stay non-private.
 */
public final class BoxFilesActivity_MembersInjector {
  public static void injectOriginalFileHelper(BoxFilesActivity instance,
      OriginalFileHelper originalFileHelper) {
    instance.originalFileHelper = originalFileHelper;
  }
}
