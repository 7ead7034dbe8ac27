package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.iab.IabUpgradeFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of IabUpgradeFragment to the application component: binds the builder of
 * IabUpgradeFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under IabUpgradeFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindIabUpgradeFragment.IabUpgradeFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindIabUpgradeFragment {
  private AndroidComponentsModule_BindIabUpgradeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(IabUpgradeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(IabUpgradeFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface IabUpgradeFragmentSubcomponent extends AndroidInjector<IabUpgradeFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<IabUpgradeFragment> {}
  }
}
