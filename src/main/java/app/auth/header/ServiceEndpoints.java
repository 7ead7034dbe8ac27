package app.auth.header;

import app.ui.AppConfig;

/**
 * Fixed base URLs per backend service; the one server setting (AppConfig, system property
 * "zenvirel.server") replaces each host when set, without the trailing slash.
 */
public final class ServiceEndpoints implements BannerTextSource {

    @Override
    public String getTransactionBaseUrl() {
        return AppConfig.onServer("https://transactions.service.example");
    }

    @Override
    public String getDocumentFieldsBaseUrl() {
        return AppConfig.onServer("https://docops.service.example");
    }

    @Override
    public String getDocumentBaseUrl() {
        return AppConfig.onServer("https://documents.service.example");
    }

    @Override
    public String getBaseUrl() {
        return getTransactionBaseUrl();
    }

    @Override
    public String getAttachmentBaseUrl() {
        return getTransactionBaseUrl();
    }
}
