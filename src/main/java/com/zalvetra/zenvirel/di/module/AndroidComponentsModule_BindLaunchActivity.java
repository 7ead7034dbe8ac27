package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.LaunchActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of LaunchActivity to the application component: binds the builder of
 * LaunchActivitySubcomponent into the map that DispatchingAndroidInjector reads, under LaunchActivity's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindLaunchActivity.LaunchActivitySubcomponent.class)
public abstract class AndroidComponentsModule_BindLaunchActivity {
  private AndroidComponentsModule_BindLaunchActivity() {}

  @Binds
  @IntoMap
  @ClassKey(LaunchActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LaunchActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface LaunchActivitySubcomponent extends AndroidInjector<LaunchActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LaunchActivity> {}
  }
}
