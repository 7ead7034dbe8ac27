/*
 * A service of this class that requests injection is matched by its class in the injector map, and
 * the builder bound here creates a subcomponent seeded with that service to fill its injected
 * fields.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.TemplateRequestForSignatureService;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of TemplateRequestForSignatureService to the application component: binds the builder of
 * TemplateRequestForSignatureServiceSubcomponent into the map that DispatchingAndroidInjector reads, under TemplateRequestForSignatureService's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindTemplateRequestForSignatureService.TemplateRequestForSignatureServiceSubcomponent.class)
public abstract class AndroidComponentsModule_BindTemplateRequestForSignatureService {
  private AndroidComponentsModule_BindTemplateRequestForSignatureService() {}

  /**
   * No code is added here: the builder already is an AndroidInjector.Factory, so it is only
   * exposed under that type.
   */
  @Binds
  @IntoMap
  @ClassKey(TemplateRequestForSignatureService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TemplateRequestForSignatureServiceSubcomponent.Builder builder);

  /**
   * With no modules of its own, this subcomponent draws every dependency of the service from the
   * parent component.
   */
  @Subcomponent
  public interface TemplateRequestForSignatureServiceSubcomponent extends AndroidInjector<TemplateRequestForSignatureService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TemplateRequestForSignatureService> {}
  }
}
