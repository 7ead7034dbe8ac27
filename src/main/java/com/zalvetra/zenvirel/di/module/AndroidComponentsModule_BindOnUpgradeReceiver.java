package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.OnUpgradeReciever;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of OnUpgradeReciever to the application component: binds the builder of
 * OnUpgradeRecieverSubcomponent into the map that DispatchingAndroidInjector reads, under OnUpgradeReciever's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindOnUpgradeReceiver.OnUpgradeRecieverSubcomponent.class)
public abstract class AndroidComponentsModule_BindOnUpgradeReceiver {
  private AndroidComponentsModule_BindOnUpgradeReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(OnUpgradeReciever.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OnUpgradeRecieverSubcomponent.Builder builder);

  @Subcomponent
  public interface OnUpgradeRecieverSubcomponent extends AndroidInjector<OnUpgradeReciever> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OnUpgradeReciever> {}
  }
}
