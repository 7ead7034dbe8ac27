package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.stop_app_usage.EngageWithChurnedUsersActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of EngageWithChurnedUsersActivity (the win-back offer for churned users) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindEngageWithChurnedUsersActivity.EngageWithChurnedUsersActivitySubcomponent.class)
public abstract class AndroidComponentsModule_BindEngageWithChurnedUsersActivity {
  private AndroidComponentsModule_BindEngageWithChurnedUsersActivity() {}

  @Binds
  @IntoMap
  @ClassKey(EngageWithChurnedUsersActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EngageWithChurnedUsersActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface EngageWithChurnedUsersActivitySubcomponent extends AndroidInjector<EngageWithChurnedUsersActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EngageWithChurnedUsersActivity> {}
  }
}
