package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.document_detail.DocumentDetailFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of DocumentDetailFragment to the application component: binds the builder of
 * DocumentDetailFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under DocumentDetailFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindsDocumentDetailsFragment.DocumentDetailFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindsDocumentDetailsFragment {
  private AndroidComponentsModule_BindsDocumentDetailsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DocumentDetailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DocumentDetailFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface DocumentDetailFragmentSubcomponent extends AndroidInjector<DocumentDetailFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DocumentDetailFragment> {}
  }
}
