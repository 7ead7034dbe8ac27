package com.zalvetra.zenvirel.di.module;

import app.attachments2.UploadAttachmentsFragment2;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of UploadAttachmentsFragment2 (a signer's attachment upload dialog) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindUploadAttachmentsFragment2.UploadAttachmentsFragment2Subcomponent.class)
public abstract class AndroidComponentsModule_BindUploadAttachmentsFragment2 {
  private AndroidComponentsModule_BindUploadAttachmentsFragment2() {}

  @Binds
  @IntoMap
  @ClassKey(UploadAttachmentsFragment2.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UploadAttachmentsFragment2Subcomponent.Builder builder);

  @Subcomponent
  public interface UploadAttachmentsFragment2Subcomponent extends AndroidInjector<UploadAttachmentsFragment2> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UploadAttachmentsFragment2> {}
  }
}
