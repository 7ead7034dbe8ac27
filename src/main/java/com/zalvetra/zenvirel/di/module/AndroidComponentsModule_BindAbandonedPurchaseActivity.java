package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.stop_app_usage.AbandonedPurchaseActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of AbandonedPurchaseActivity (the offer shown after an abandoned purchase) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindAbandonedPurchaseActivity.AbandonedPurchaseActivitySubcomponent.class)
public abstract class AndroidComponentsModule_BindAbandonedPurchaseActivity {
  private AndroidComponentsModule_BindAbandonedPurchaseActivity() {}

  @Binds
  @IntoMap
  @ClassKey(AbandonedPurchaseActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AbandonedPurchaseActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface AbandonedPurchaseActivitySubcomponent extends AndroidInjector<AbandonedPurchaseActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AbandonedPurchaseActivity> {}
  }
}
