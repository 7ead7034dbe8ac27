package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.file_listing.search.SearchHistoryListFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of SearchHistoryListFragment to the application component: binds the builder of
 * SearchHistoryListFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under SearchHistoryListFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindSearchHistoryListFragment.SearchHistoryListFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindSearchHistoryListFragment {
  private AndroidComponentsModule_BindSearchHistoryListFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SearchHistoryListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SearchHistoryListFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SearchHistoryListFragmentSubcomponent extends AndroidInjector<SearchHistoryListFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SearchHistoryListFragment> {}
  }
}
