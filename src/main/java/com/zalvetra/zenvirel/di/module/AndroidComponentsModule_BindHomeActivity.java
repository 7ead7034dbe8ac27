package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.HomeActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of HomeActivity to the application component: binds the builder of
 * HomeActivitySubcomponent into the map that DispatchingAndroidInjector reads, under HomeActivity's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindHomeActivity.HomeActivitySubcomponent.class)
public abstract class AndroidComponentsModule_BindHomeActivity {
  private AndroidComponentsModule_BindHomeActivity() {}

  @Binds
  @IntoMap
  @ClassKey(HomeActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HomeActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeActivity> {}
  }
}
