package com.zalvetra.zenvirel.util;

import com.zalvetra.zenvirel.manager.bean.LoginParameter;

/**
 * Builds the value of the Authorization header of the web service, in Basic form.
 */
public final class Base64EncodeUtils {

    /**
     * Password sent beside an access token; the server only reads the token.
     */
    private static final String PLACE_HOLDER = "empty_placeholder";

    private Base64EncodeUtils() {
    }

    /**
     * Email login: "Basic " + base64(email + ":" + password).
     */
    public static String encodeToken(LoginParameter loginParameter) {
        return "Basic " + Base64.encode((loginParameter.getUserEmail() + ":" + loginParameter.getUserPassword()).getBytes());
    }

    /**
     * Access token: "Basic " + base64(token + ":" + base64(placeholder)), the token standing as the
     * user name.
     */
    public static String encodeToken(String accessToken) {
        return "Basic " + Base64.encode((accessToken + ":" + Base64.encode(PLACE_HOLDER.getBytes())).getBytes());
    }
}
