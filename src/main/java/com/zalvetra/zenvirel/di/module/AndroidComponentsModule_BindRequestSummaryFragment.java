package com.zalvetra.zenvirel.di.module;

import app.rs.summary.SummaryFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of SummaryFragment (the summary step of a signature request) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindRequestSummaryFragment.SummaryFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindRequestSummaryFragment {
  private AndroidComponentsModule_BindRequestSummaryFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SummaryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SummaryFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SummaryFragmentSubcomponent extends AndroidInjector<SummaryFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SummaryFragment> {}
  }
}
