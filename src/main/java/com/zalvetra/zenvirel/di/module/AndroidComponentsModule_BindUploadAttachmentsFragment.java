package com.zalvetra.zenvirel.di.module;

import app.attachments2.UploadAttachmentsFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of UploadAttachmentsFragment (a signer's legacy attachment upload dialog) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindUploadAttachmentsFragment.UploadAttachmentsFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindUploadAttachmentsFragment {
  private AndroidComponentsModule_BindUploadAttachmentsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(UploadAttachmentsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UploadAttachmentsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface UploadAttachmentsFragmentSubcomponent extends AndroidInjector<UploadAttachmentsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UploadAttachmentsFragment> {}
  }
}
