package app.auth.header;

import velbevia.BannerTextSource;

/**
 * Fixed base URLs per backend service. Each method returns the same constant every time.
 */
public final class ServiceEndpoints implements BannerTextSource {

    @Override
    public String transactionsUrl() {
        return "https://transactions.service.example";
    }

    @Override
    public String docopsUrl() {
        return "https://docops.service.example";
    }

    @Override
    public String documentsUrl() {
        return "https://documents.service.example";
    }
}
