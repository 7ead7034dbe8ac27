/*
 * Loads the app config on demand and exposes the latest value through LiveData. Each load's
 * subscription goes into a CompositeDisposable, which is cleared when the view model is cleared,
 * so pending loads stop delivering after that. Load errors are dropped, so observers just see no
 * new value when a load fails.
 */
package config.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zalvetra.zenvirel.model.remote.config.ConfigItem;

import app.config2.AppConfigUseCase;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.CompositeDisposable;

public final class ConfigViewModel extends ViewModel {
    private final AppConfigUseCase configUseCase;
    private final MutableLiveData<ConfigItem> configLiveData;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ConfigViewModel(AppConfigUseCase configUseCase) {
        Intrinsics.checkNotNullParameter(configUseCase, "configUseCase");
        this.configUseCase = configUseCase;
        this.configLiveData = new MutableLiveData<>();
    }

    private static final void postConfig(ConfigViewModel configViewModel, ConfigItem configItem) {
        Intrinsics.checkNotNullParameter(configViewModel, "configViewModel");
        // postValue lets the result arrive on any thread and still reach observers on the main
        // thread.
        configViewModel.configLiveData.postValue(configItem);
    }

    private static final void onConfigError(Throwable throwable) {
        // Failures while loading the config are ignored.
    }

    @Override // androidx.lifecycle.ViewModel
    protected void onCleared() {
        // Clearing disposes every pending load so no result is posted to a view model that is
        // going away.
        this.disposables.clear();
        super.onCleared();
    }

    /**
     * Each call starts another subscription without cancelling earlier ones, so overlapping loads
     * can each post, and the last to emit is the value that remains.
     */
    public final void fetchConfig() {
        this.disposables.add(this.configUseCase.getAppConfig()
                .subscribe(item -> postConfig(this, (ConfigItem) item), throwable -> onConfigError((Throwable) throwable)));
    }

    /**
     * Returns the mutable LiveData itself, so holders can observe it and also post values to it.
     */
    public final MutableLiveData<ConfigItem> getConfigLiveData() {
        return this.configLiveData;
    }
}
