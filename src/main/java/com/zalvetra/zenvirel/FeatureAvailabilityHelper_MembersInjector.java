/*
 * Sets the two injected properties of FeatureAvailabilityHelper, its context and its preferences,
 * each through a separate static call on an existing instance.
 */
package com.zalvetra.zenvirel;

import android.content.Context;
import android.content.SharedPreferences;

public final class FeatureAvailabilityHelper_MembersInjector {
  public static void injectSharedPref(FeatureAvailabilityHelper instance,
      SharedPreferences sharedPref) {
    instance.sharedPref = sharedPref;
  }

  public static void injectContext(FeatureAvailabilityHelper instance, Context context) {
    instance.context = context;
  }
}
