package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.signdoc.OriginalSignFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of OriginalSignFragment to the application component: binds the builder of
 * OriginalSignFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under OriginalSignFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindOriginaSignFragment.OriginalSignFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindOriginaSignFragment {
  private AndroidComponentsModule_BindOriginaSignFragment() {}

  @Binds
  @IntoMap
  @ClassKey(OriginalSignFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OriginalSignFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface OriginalSignFragmentSubcomponent extends AndroidInjector<OriginalSignFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OriginalSignFragment> {}
  }
}
