package config.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.x_2;

import com.zalvetra.zenvirel.model.remote.config.ConfigItem;

import app.config2.AppConfigUseCase;
import app.util2.NullChecks;

import reactive.DisposableGroup;

/**
 * Exposes the app config through getConfig. Subscriptions live in disposables and end with this
 * ViewModel.
 */
public final class ConfigViewModel extends ViewModel {
    private final AppConfigUseCase configUseCase;
    private final x_2 configLiveData;
    private final DisposableGroup disposables = new DisposableGroup();

    public ConfigViewModel(AppConfigUseCase configUseCase) {
        NullChecks.checkParameterNotNull(configUseCase, "configUseCase");
        this.configUseCase = configUseCase;
        this.configLiveData = new x_2();
    }

    private static final void postConfig(ConfigViewModel configViewModel, ConfigItem configItem) {
        NullChecks.checkParameterNotNull(configViewModel, "this$0");
        // Each emitted config replaces the value held by the live data.
        configViewModel.configLiveData.m(configItem);
    }

    /**
     * After an error the live data keeps its last value, or stays empty if nothing arrived.
     */
    private static final void onConfigError(Throwable throwable) {
        // Failures while loading the config are ignored.
    }

    @Override // androidx.lifecycle.ViewModel
    protected void onCleared() {
        // Clearing before super.onCleared stops pending loads, so no result is posted after the
        // ViewModel is gone.
        this.disposables.clear();
        super.onCleared();
    }

    /**
     * Each call adds a new subscription, and earlier ones stay active until onCleared.
     */
    public final void loadConfig() {
        this.disposables.add(this.configUseCase.getAppConfig()
                .subscribe(item -> postConfig(this, (ConfigItem) item), throwable -> onConfigError((Throwable) throwable)));
    }

    public final x_2 getConfig() {
        return this.configLiveData;
    }
}
