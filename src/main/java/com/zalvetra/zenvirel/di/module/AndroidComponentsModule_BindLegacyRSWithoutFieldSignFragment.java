package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.signdoc.LegacyRSWithoutFieldSignFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of LegacyRSWithoutFieldSignFragment (the viewer of a renewable legacy signature request that is neither locked nor expired) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindLegacyRSWithoutFieldSignFragment.LegacyRSWithoutFieldSignFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindLegacyRSWithoutFieldSignFragment {
  private AndroidComponentsModule_BindLegacyRSWithoutFieldSignFragment() {}

  @Binds
  @IntoMap
  @ClassKey(LegacyRSWithoutFieldSignFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LegacyRSWithoutFieldSignFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface LegacyRSWithoutFieldSignFragmentSubcomponent extends AndroidInjector<LegacyRSWithoutFieldSignFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LegacyRSWithoutFieldSignFragment> {}
  }
}
