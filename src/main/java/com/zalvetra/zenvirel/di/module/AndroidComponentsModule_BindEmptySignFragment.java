/*
 * Dagger generates the subcomponent declared here, and the map entry lets a dispatching injector
 * find its builder from the fragment's runtime class when the fragment asks to be injected.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.signdoc.SelectDocumentToPReviewFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of SelectDocumentToPReviewFragment to the application component: binds the builder of
 * SelectDocumentToPReviewFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under SelectDocumentToPReviewFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindEmptySignFragment.SelectDocumentToPReviewFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindEmptySignFragment {
  /**
   * Dagger only reads the abstract declarations, so the module is never instantiated.
   */
  private AndroidComponentsModule_BindEmptySignFragment() {}

  /**
   * Dagger rejects two entries under the same class key at compile time.
   */
  @Binds
  @IntoMap
  @ClassKey(SelectDocumentToPReviewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SelectDocumentToPReviewFragmentSubcomponent.Builder builder);

  /**
   * It declares no modules, so injection sees only the parent component's bindings.
   */
  @Subcomponent
  public interface SelectDocumentToPReviewFragmentSubcomponent extends AndroidInjector<SelectDocumentToPReviewFragment> {
    /**
     * AndroidInjector.Builder supplies seedInstance and build, which its create method calls in
     * that order.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SelectDocumentToPReviewFragment> {}
  }
}
