/*
 * Supplies settings state view models through Dagger's Factory interface; create always returns
 * one shared factory, yet each get call builds a fresh instance.
 */
package com.zalvetra.zenvirel.view.settings.main;

import dagger.internal.Factory;

public final class SettingsStateViewModel_Factory implements Factory<SettingsStateViewModel> {
  private static final SettingsStateViewModel_Factory INSTANCE = new SettingsStateViewModel_Factory();

  @Override
  public SettingsStateViewModel get() {
    return provideInstance();
  }

  public static SettingsStateViewModel provideInstance() {
    return new SettingsStateViewModel();
  }

  public static SettingsStateViewModel_Factory create() {
    return INSTANCE;
  }
}
