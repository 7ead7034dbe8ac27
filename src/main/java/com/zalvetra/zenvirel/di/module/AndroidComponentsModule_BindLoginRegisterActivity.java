package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.LoginRegisterActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of LoginRegisterActivity to the application component: binds the builder of
 * LoginRegisterActivitySubcomponent into the map that DispatchingAndroidInjector reads, under LoginRegisterActivity's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindLoginRegisterActivity.LoginRegisterActivitySubcomponent.class)
public abstract class AndroidComponentsModule_BindLoginRegisterActivity {
  private AndroidComponentsModule_BindLoginRegisterActivity() {}

  @Binds
  @IntoMap
  @ClassKey(LoginRegisterActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoginRegisterActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface LoginRegisterActivitySubcomponent extends AndroidInjector<LoginRegisterActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LoginRegisterActivity> {}
  }
}
