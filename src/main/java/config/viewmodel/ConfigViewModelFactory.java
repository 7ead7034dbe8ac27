package config.viewmodel;

import app.config2.AppConfigUseCase;

import factory.InstanceFactory;

import inject.DependencyProvider;

/**
 * Every get builds a new ConfigViewModel. The use case is taken from the provider at that moment,
 * not when the factory is made.
 */
public final class ConfigViewModelFactory implements InstanceFactory {
    private final DependencyProvider configUseCaseProvider;

    public ConfigViewModelFactory(DependencyProvider configUseCaseProvider) {
        this.configUseCaseProvider = configUseCaseProvider;
    }

    public static ConfigViewModelFactory newInstance(DependencyProvider configUseCaseProvider) {
        return new ConfigViewModelFactory(configUseCaseProvider);
    }

    public static ConfigViewModel provideConfigViewModel(DependencyProvider dependencyProvider) {
        // The provider must yield an AppConfigUseCase, or this cast throws.
        return new ConfigViewModel((AppConfigUseCase) dependencyProvider.get());
    }

    @Override // factory.InstanceFactory
    public ConfigViewModel get() {
        return provideConfigViewModel(this.configUseCaseProvider);
    }
}
