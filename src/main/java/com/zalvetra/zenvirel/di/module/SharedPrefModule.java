/*
 * Supplies Context-based dependencies: the default SharedPreferences and an ErrorHandler backed by
 * CommonErrorHandler.
 */
package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.data.repository.session.ErrorHandler;
import com.zalvetra.zenvirel.session.CommonErrorHandler;

public class SharedPrefModule {

  public SharedPreferences providesSharedPref(Context context) {
    // PreferenceManager.getDefaultSharedPreferences returns the default preferences for the given
    // context.
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  public ErrorHandler providesErrorHandler(Context context) {
    // A new CommonErrorHandler is constructed on every call; this method caches nothing.
    return new CommonErrorHandler(context);
  }
}
