package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.signdoc.DraftSignFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of DraftSignFragment to the application component: binds the builder of
 * DraftSignFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under DraftSignFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindDraftSignFragment.DraftSignFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindDraftSignFragment {
  private AndroidComponentsModule_BindDraftSignFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DraftSignFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DraftSignFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface DraftSignFragmentSubcomponent extends AndroidInjector<DraftSignFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DraftSignFragment> {}
  }
}
