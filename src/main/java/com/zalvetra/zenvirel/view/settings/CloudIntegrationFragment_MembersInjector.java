/*
 * Assigns the supplied shared preferences to a cloud-integration fragment; that fragment lives in
 * another package, so its field must be public.
 */
package com.zalvetra.zenvirel.view.settings;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.settings.CloudIntegrationFragment;

public final class CloudIntegrationFragment_MembersInjector {
  public static void injectSharedPref(
      CloudIntegrationFragment instance, SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
