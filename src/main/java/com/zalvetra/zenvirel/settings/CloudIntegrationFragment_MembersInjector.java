/*
 * Assigns the given SharedPreferences straight into a CloudIntegrationFragment's sharedPref field,
 * with no checks.
 */
package com.zalvetra.zenvirel.settings;

import android.content.SharedPreferences;

public final class CloudIntegrationFragment_MembersInjector {
  public static void injectSharedPref(CloudIntegrationFragment instance,
      SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
