package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.file_listing.search.SearchResultsActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of SearchResultsActivity to the application component: binds the builder of
 * SearchResultsActivitySubcomponent into the map that DispatchingAndroidInjector reads, under SearchResultsActivity's class.
 */
@Module(subcomponents = AndroidComponentsModule_SearchResultsActivity.SearchResultsActivitySubcomponent.class)
public abstract class AndroidComponentsModule_SearchResultsActivity {
  private AndroidComponentsModule_SearchResultsActivity() {}

  @Binds
  @IntoMap
  @ClassKey(SearchResultsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SearchResultsActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface SearchResultsActivitySubcomponent extends AndroidInjector<SearchResultsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SearchResultsActivity> {}
  }
}
