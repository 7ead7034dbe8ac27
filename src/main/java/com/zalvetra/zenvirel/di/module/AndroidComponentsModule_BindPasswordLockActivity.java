package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.view.settings.securitySettings.PasswordLockActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of PasswordLockActivity to the application component: binds the builder of
 * PasswordLockActivitySubcomponent into the map that DispatchingAndroidInjector reads, under PasswordLockActivity's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindPasswordLockActivity.PasswordLockActivitySubcomponent.class)
public abstract class AndroidComponentsModule_BindPasswordLockActivity {
  private AndroidComponentsModule_BindPasswordLockActivity() {}

  @Binds
  @IntoMap
  @ClassKey(PasswordLockActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PasswordLockActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface PasswordLockActivitySubcomponent extends AndroidInjector<PasswordLockActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PasswordLockActivity> {}
  }
}
