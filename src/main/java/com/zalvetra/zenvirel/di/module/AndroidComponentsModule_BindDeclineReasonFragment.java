package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.DeclineReasonFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of DeclineReasonFragment to the application component: binds the builder of
 * DeclineReasonFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under DeclineReasonFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindDeclineReasonFragment.DeclineReasonFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindDeclineReasonFragment {
  private AndroidComponentsModule_BindDeclineReasonFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DeclineReasonFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DeclineReasonFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface DeclineReasonFragmentSubcomponent extends AndroidInjector<DeclineReasonFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DeclineReasonFragment> {}
  }
}
