package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.file_listing.LibraryPagerFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of LibraryPagerFragment to the application component: binds the builder of
 * LibraryPagerFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under LibraryPagerFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindsLibraryPagerFragment.LibraryPagerFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindsLibraryPagerFragment {
  private AndroidComponentsModule_BindsLibraryPagerFragment() {}

  @Binds
  @IntoMap
  @ClassKey(LibraryPagerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LibraryPagerFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface LibraryPagerFragmentSubcomponent extends AndroidInjector<LibraryPagerFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LibraryPagerFragment> {}
  }
}
