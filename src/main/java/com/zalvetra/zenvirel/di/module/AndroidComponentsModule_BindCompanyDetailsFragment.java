package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.create_profile.CompanyDetailsFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of CompanyDetailsFragment (the company questions after the profile) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindCompanyDetailsFragment.CompanyDetailsFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindCompanyDetailsFragment {
  private AndroidComponentsModule_BindCompanyDetailsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CompanyDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CompanyDetailsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface CompanyDetailsFragmentSubcomponent extends AndroidInjector<CompanyDetailsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CompanyDetailsFragment> {}
  }
}
