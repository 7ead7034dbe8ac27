package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of DocumentHostFragment to the application component: binds the builder of
 * DocumentHostFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under DocumentHostFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindDocumentHostFragment1.DocumentHostFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindDocumentHostFragment1 {
  private AndroidComponentsModule_BindDocumentHostFragment1() {}

  @Binds
  @IntoMap
  @ClassKey(DocumentHostFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DocumentHostFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface DocumentHostFragmentSubcomponent extends AndroidInjector<DocumentHostFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DocumentHostFragment> {}
  }
}
