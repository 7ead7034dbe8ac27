package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.authentication.LoginRegisterActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of LoginRegisterActivity (the Auth0 sign-in host) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindAuthLoginRegisterActivity.AuthLoginRegisterActivitySubcomponent.class)
public abstract class AndroidComponentsModule_BindAuthLoginRegisterActivity {
  private AndroidComponentsModule_BindAuthLoginRegisterActivity() {}

  @Binds
  @IntoMap
  @ClassKey(LoginRegisterActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AuthLoginRegisterActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface AuthLoginRegisterActivitySubcomponent extends AndroidInjector<LoginRegisterActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LoginRegisterActivity> {}
  }
}
