package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.create_profile.CreateProfileFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of CreateProfileFragment (the profile questions after sign-up) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindCreateProfileFragment.CreateProfileFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindCreateProfileFragment {
  private AndroidComponentsModule_BindCreateProfileFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CreateProfileFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreateProfileFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface CreateProfileFragmentSubcomponent extends AndroidInjector<CreateProfileFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CreateProfileFragment> {}
  }
}
