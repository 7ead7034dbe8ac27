package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.ImageGridActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of ImageGridActivity to the application component: binds the builder of
 * ImageGridActivitySubcomponent into the map that DispatchingAndroidInjector reads, under ImageGridActivity's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindImageGridActivity.ImageGridActivitySubcomponent.class)
public abstract class AndroidComponentsModule_BindImageGridActivity {
  private AndroidComponentsModule_BindImageGridActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ImageGridActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ImageGridActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface ImageGridActivitySubcomponent extends AndroidInjector<ImageGridActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ImageGridActivity> {}
  }
}
