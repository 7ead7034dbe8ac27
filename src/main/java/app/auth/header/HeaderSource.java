package app.auth.header;

import io.reactivex.Single;

/**
 * Gives the User-Agent and the Authorization header, for the session or from a client id.
 */
public  interface HeaderSource {
    String getUserAgent();
    Single<String> getAuthorizationHeader();
    Single<String> getBasicAuthorizationHeader(String clientId);
}
