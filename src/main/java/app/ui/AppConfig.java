package app.ui;

/**
 * Settings of the back-end environment the app talks to: the API base URL, the Auth0 tenant and
 * its connection names, the remote config locations and the analytics token. There is one
 * instance, for the production environment ("prod").
 */
public final class AppConfig {

    /**
     * The API server. The system property "zenvirel.server" points it elsewhere, e.g. at a server
     * on this machine for a run or a test.
     */
    private static final String SERVER = System.getProperty("zenvirel.server", "https://api.paperflow-api.example/");

    /**
     * The Auth0 tenant. It follows "zenvirel.server" too when that is set, so that a run or a test
     * that points the API at this machine sends its sign-in calls there as well.
     */
    private static final String AUTH_DOMAIN = System.getProperty("zenvirel.server", "auth.paperflow.example");

    /** The "zenvirel.server" setting, null when it is not set. */
    private static final String SETTING = System.getProperty("zenvirel.server");

    /**
     * The given URL, or, when "zenvirel.server" is set, the same path on that server (a URL with
     * no path gives the server without its trailing slash).
     */
    public static String onServer(String url) {
        if (SETTING == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("//") + 2);
        String server = SETTING.endsWith("/") ? SETTING.substring(0, SETTING.length() - 1) : SETTING;
        return path < 0 ? server : server + url.substring(path);
    }

    private static final AppConfig INSTANCE = new AppConfig(
            "prod",
            "prod",
            SERVER,
            AUTH_DOMAIN,
            "zenvirel-android",
            "google-oauth2",
            "windowslive",
            "Username-Password-Authentication",
            SERVER + "v4/config/android",
            SERVER + "v4/purchase/config/android",
            "zenvirel-android-prod");

    private final String environment;
    private final String environmentName;
    private final String apiBaseUrl;
    private final String authDomain;
    private final String clientId;
    /**
     * Auth0 connection used for Google sign-in.
     */
    private final String authConnection;
    private final String microsoftConnection;
    /**
     * Auth0 database connection used for e-mail and password accounts.
     */
    private final String databaseName;
    private final String configUrl;
    private final String iapConfigUrl;
    /**
     * Project token for the analytics (Mixpanel) client.
     */
    private final String checksum;

    private AppConfig(String environment, String environmentName, String apiBaseUrl, String authDomain,
                      String clientId, String authConnection, String microsoftConnection, String databaseName,
                      String configUrl, String iapConfigUrl, String checksum) {
        this.environment = environment;
        this.environmentName = environmentName;
        this.apiBaseUrl = apiBaseUrl;
        this.authDomain = authDomain;
        this.clientId = clientId;
        this.authConnection = authConnection;
        this.microsoftConnection = microsoftConnection;
        this.databaseName = databaseName;
        this.configUrl = configUrl;
        this.iapConfigUrl = iapConfigUrl;
        this.checksum = checksum;
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Same instance as getInstance().
     */
    public static AppConfig getConfig() {
        return INSTANCE;
    }

    /**
     * Environment key, also used as the path prefix of the remote banner and config data.
     */
    public String getEnvironment() {
        return environment;
    }

    public String getEnvironmentName() {
        return environmentName;
    }

    public String getApiBaseUrl() {
        return apiBaseUrl;
    }

    public String getAuthDomain() {
        return authDomain;
    }

    public String getClientId() {
        return clientId;
    }

    public String getAuthConnection() {
        return authConnection;
    }

    public String getMicrosoftConnection() {
        return microsoftConnection;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getIapConfigUrl() {
        return iapConfigUrl;
    }

    public String getChecksum() {
        return checksum;
    }

    /**
     * The same accessors as static members, for callers written against a companion object.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public AppConfig getInstance() {
            return INSTANCE;
        }

        public AppConfig getConfig() {
            return INSTANCE;
        }
    }
}
