/*
 * Dagger factory that builds a new ConfigViewModel on every get, fetching the use case from the
 * provider at that moment.
 */
package config.viewmodel;

import app.config2.AppConfigUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigViewModelFactory implements Factory {
    private final Provider configUseCaseProvider;

    public ConfigViewModelFactory(Provider configUseCaseProvider) {
        this.configUseCaseProvider = configUseCaseProvider;
    }

    public static ConfigViewModelFactory newInstance(Provider configUseCaseProvider) {
        return new ConfigViewModelFactory(configUseCaseProvider);
    }

    public static ConfigViewModel provideConfigViewModel(Provider dependencyProvider) {
        // The provider must supply an AppConfigUseCase, or the cast throws ClassCastException.
        return new ConfigViewModel((AppConfigUseCase) dependencyProvider.get());
    }

    @Override // dagger.internal.Factory
    public ConfigViewModel get() {
        return provideConfigViewModel(this.configUseCaseProvider);
    }
}
