package com.zalvetra.zenvirel.di.module;

import qrcode.TemplateQrCodeDialogFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of TemplateQRCodeFragment to the application component: binds the builder of
 * TemplateQRCodeFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under TemplateQRCodeFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindTemplateQRCodeFragment.TemplateQRCodeFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindTemplateQRCodeFragment {
  private AndroidComponentsModule_BindTemplateQRCodeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(TemplateQrCodeDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TemplateQRCodeFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface TemplateQRCodeFragmentSubcomponent extends AndroidInjector<TemplateQrCodeDialogFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TemplateQrCodeDialogFragment> {}
  }
}
