package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.ForgotPassword;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of ForgotPassword to the application component: binds the builder of
 * ForgotPasswordSubcomponent into the map that DispatchingAndroidInjector reads, under ForgotPassword's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindForgotPasswordActivity.ForgotPasswordSubcomponent.class)
public abstract class AndroidComponentsModule_BindForgotPasswordActivity {
  private AndroidComponentsModule_BindForgotPasswordActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ForgotPassword.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ForgotPasswordSubcomponent.Builder builder);

  @Subcomponent
  public interface ForgotPasswordSubcomponent extends AndroidInjector<ForgotPassword> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ForgotPassword> {}
  }
}
