package com.zalvetra.zenvirel.evernote;

import com.zalvetra.zenvirel.cache.fileStorage.utils.OriginalFileHelper;

/**
 * Its only dependency is the file helper, assigned straight into the field.
 */
public final class EvernoteImport_MembersInjector {
  public static void injectOriginalFileHelper(EvernoteImport instance,
      OriginalFileHelper originalFileHelper) {
    instance.originalFileHelper = originalFileHelper;
  }
}
