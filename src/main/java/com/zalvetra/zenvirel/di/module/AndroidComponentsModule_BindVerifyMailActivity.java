package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.VerifyEmailActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of VerifyEmailActivity to the application component: binds the builder of
 * VerifyEmailActivitySubcomponent into the map that DispatchingAndroidInjector reads, under VerifyEmailActivity's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindVerifyMailActivity.VerifyEmailActivitySubcomponent.class)
public abstract class AndroidComponentsModule_BindVerifyMailActivity {
  private AndroidComponentsModule_BindVerifyMailActivity() {}

  @Binds
  @IntoMap
  @ClassKey(VerifyEmailActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VerifyEmailActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface VerifyEmailActivitySubcomponent extends AndroidInjector<VerifyEmailActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VerifyEmailActivity> {}
  }
}
