package com.zalvetra.zenvirel.di.module;

import app.cancel.TechIssueFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of TechIssueFragment (a subscription-cancel reason screen) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindTechIssueFragment.TechIssueFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindTechIssueFragment {
  private AndroidComponentsModule_BindTechIssueFragment() {}

  @Binds
  @IntoMap
  @ClassKey(TechIssueFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TechIssueFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface TechIssueFragmentSubcomponent extends AndroidInjector<TechIssueFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TechIssueFragment> {}
  }
}
