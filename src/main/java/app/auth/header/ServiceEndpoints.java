package app.auth.header;

import app.ui.AppConfig;

import velbevia.BannerTextSource;

/**
 * Base URLs per backend service, all taken from the one server setting (AppConfig, system
 * property "zenvirel.server"), without the trailing slash.
 */
public final class ServiceEndpoints implements BannerTextSource {

    @Override
    public String getTransactionBaseUrl() {
        return serverUrl();
    }

    @Override
    public String getDocumentFieldsBaseUrl() {
        return serverUrl();
    }

    @Override
    public String getDocumentBaseUrl() {
        return serverUrl();
    }

    @Override
    public String getBaseUrl() {
        return getTransactionBaseUrl();
    }

    @Override
    public String getBannerKey() {
        return getTransactionBaseUrl();
    }

    private static String serverUrl() {
        String url = AppConfig.getInstance().getApiBaseUrl();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
