package app.auth.header;

/**
 * Supplies the base URLs of the back-end services (transactions, documents, document fields).
 * Each service has its own host, which the one server setting (app.ui.AppConfig, system property
 * "zenvirel.server") replaces when set; no URL has a trailing slash: callers append paths such as "/api/v1/...".
 */
public interface BannerTextSource {
    /** Base URL of the transactions service. */
    String getTransactionBaseUrl();
    /** Base URL of the documents service. */
    String getDocumentBaseUrl();
    /** Base URL of the document fields (docops) service. */
    String getDocumentFieldsBaseUrl();
    /** Base URL that the OTP calls use: the transactions service. */
    String getBaseUrl();
    /** Base URL that the attachment calls use: the transactions service. */
    String getAttachmentBaseUrl();
}
