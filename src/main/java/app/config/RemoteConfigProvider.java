/*
 * Adapts the shared config provider to the purchase layer's config API by handing getAppConfig
 * straight through to the wrapped provider and returning its observable unchanged.
 */
package app.config;

import app.purchase.data.AppConfigApi;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

import config.AppConfigProvider;

public final class RemoteConfigProvider implements AppConfigApi {

    private final AppConfigProvider remoteConfig;

    public RemoteConfigProvider(AppConfigProvider configRemote) {
        Intrinsics.checkNotNullParameter(configRemote, "configRemote");
        this.remoteConfig = configRemote;
    }

    @Override
    public Observable getAppConfig() {
        return this.remoteConfig.getAppConfig();
    }
}
