package contacts2;

/**
 * OAuth settings shared by the Google contacts sign-in and the token refresh, which must ask for
 * the same scopes.
 */
public final class OAuthConfig {
    public static final OAuthConfig INSTANCE = new OAuthConfig();

    /**
     * Read access to the user's contacts and "other contacts", plus the account e-mail the token
     * is saved under.
     */
    private static final String[] SCOPES = new String[]{
            "https://www.googleapis.com/auth/contacts.readonly",
            "https://www.googleapis.com/auth/contacts.other.readonly",
            "https://www.googleapis.com/auth/userinfo.email"
    };

    private OAuthConfig() {
    }

    /**
     * A new copy on each call, so callers cannot change the shared list.
     */
    public final String[] getScopes() {
        return SCOPES.clone();
    }
}
