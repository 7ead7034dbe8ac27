package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.signdoc.LegacyRSWithFieldSignFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of LegacyRSWithFieldSignFragment (the viewer of a renewable, unlocked, expired legacy signature request) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindLegacyRSWithFieldSignFragment.LegacyRSWithFieldSignFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindLegacyRSWithFieldSignFragment {
  private AndroidComponentsModule_BindLegacyRSWithFieldSignFragment() {}

  @Binds
  @IntoMap
  @ClassKey(LegacyRSWithFieldSignFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LegacyRSWithFieldSignFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface LegacyRSWithFieldSignFragmentSubcomponent extends AndroidInjector<LegacyRSWithFieldSignFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LegacyRSWithFieldSignFragment> {}
  }
}
