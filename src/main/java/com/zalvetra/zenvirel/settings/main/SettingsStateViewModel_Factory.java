/*
 * Implements Dagger's Factory for SettingsStateViewModel using one shared, stateless factory
 * object. create() hands out that object, and its get() delegates to provideInstance().
 */
package com.zalvetra.zenvirel.settings.main;

import dagger.internal.Factory;

import com.zalvetra.zenvirel.view.settings.main.SettingsStateViewModel;

public final class SettingsStateViewModel_Factory implements Factory<SettingsStateViewModel> {
  private static final SettingsStateViewModel_Factory INSTANCE = new SettingsStateViewModel_Factory();

  @Override
  public SettingsStateViewModel get() {
    return provideInstance();
  }

  public static SettingsStateViewModel provideInstance() {
    // No arguments are passed, so each call builds a fresh view model through its no-argument
    // constructor, and two calls never return the same object.
    return new SettingsStateViewModel();
  }

  public static SettingsStateViewModel_Factory create() {
    return INSTANCE;
  }
}
