/*
 * Gets the app configuration from AppConfigApi and applies the transformer produced by the
 * injected SchedulerTransformer builder, so callers receive an Observable with scheduling already
 * attached.
 */
package app.config2;

import app.purchase.data.AppConfigApi;
import app.purchase.scheduler.SchedulerTransformer;

import io.reactivex.Observable;

public final class AppConfigUseCase {

  private final AppConfigApi configRepository;
  private final SchedulerTransformer.Builder schedulerProvider;

  public AppConfigUseCase(AppConfigApi configRepository,
                          SchedulerTransformer.Builder schedulerProvider) {
    this.configRepository = configRepository;
    this.schedulerProvider = schedulerProvider;
  }

  public final Observable getAppConfig() {
    // A fresh transformer is built on every call.
    return configRepository.getAppConfig()
            .compose(schedulerProvider.build());
  }
}
