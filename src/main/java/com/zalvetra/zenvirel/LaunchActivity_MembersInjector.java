/*
 * Fills LaunchActivity's package-visible user-details view model, settings and pending-file task
 * fields, one field per static method with no null check; each must run before the activity reads
 * that field.
 */
package com.zalvetra.zenvirel;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.presentation.viewmodel.user.UserDetailsViewModel;

public final class LaunchActivity_MembersInjector {
  public static void injectViewModel(LaunchActivity instance, UserDetailsViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectSettings(LaunchActivity instance, SharedPreferences settings) {
    instance.settings = settings;
  }

  public static void injectPendingFileStatusTask(LaunchActivity instance,
      PendingFileStatusTask pendingFileStatusTask) {
    instance.pendingFileStatusTask = pendingFileStatusTask;
  }
}
