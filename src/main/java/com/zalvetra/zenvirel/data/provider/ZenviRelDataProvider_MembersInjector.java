/*
 * Assigns the database straight into the provider's field, so that field must be visible within
 * this package.
 */
package com.zalvetra.zenvirel.data.provider;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;

public final class ZenviRelDataProvider_MembersInjector {
  public static void injectSignEasyDatabase(ZenviRelDataProvider instance,
      SignEasyDatabase signEasyDatabase) {
    instance.signEasyDatabase = signEasyDatabase;
  }
}
