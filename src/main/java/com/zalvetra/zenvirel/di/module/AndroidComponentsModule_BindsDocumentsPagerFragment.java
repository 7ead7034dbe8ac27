package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.file_listing.DocumentPagerFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of DocumentPagerFragment to the application component: binds the builder of
 * DocumentPagerFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under DocumentPagerFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindsDocumentsPagerFragment.DocumentPagerFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindsDocumentsPagerFragment {
  private AndroidComponentsModule_BindsDocumentsPagerFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DocumentPagerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DocumentPagerFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface DocumentPagerFragmentSubcomponent extends AndroidInjector<DocumentPagerFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DocumentPagerFragment> {}
  }
}
