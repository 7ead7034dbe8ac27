package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.file_listing.search.SearchListFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of SearchListFragment to the application component: binds the builder of
 * SearchListFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under SearchListFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindsSearchListFragment.SearchListFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindsSearchListFragment {
  private AndroidComponentsModule_BindsSearchListFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SearchListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SearchListFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SearchListFragmentSubcomponent extends AndroidInjector<SearchListFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SearchListFragment> {}
  }
}
