package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.file_listing.fragments.DraftFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of DraftFragment to the application component: binds the builder of
 * DraftFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under DraftFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindsDraftFragment.DraftFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindsDraftFragment {
  private AndroidComponentsModule_BindsDraftFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DraftFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DraftFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface DraftFragmentSubcomponent extends AndroidInjector<DraftFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DraftFragment> {}
  }
}
