/*
 * Supplies header values for requests: a Basic credential built from the stored access token, a
 * fixed user agent, and a Basic credential built from a supplied code.
 */
package com.zalvetra.zenvirel.session;

import android.content.SharedPreferences;

import com.zalvetra.zenvirel.ZenviRelConstant;
import com.zalvetra.zenvirel.data.repository.session.HeaderProvider;

public class CommonHeaderProvider implements HeaderProvider {

    private final SharedPreferences preferences;

    public CommonHeaderProvider(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public String getSessionToken() {
        // The "" default covers a missing key.
        String token = preferences.getString("access_token", "");
        // A null or empty token yields an empty string instead of a header. Otherwise the token is
        // joined by a colon to the encoded literal, and that pair is encoded again after the Basic
        // prefix.
        return (token == null || token.equals(""))
                ? ""
                : "Basic " + com.zalvetra.zenvirel.util.Base64.encode((token + ":" + com.zalvetra.zenvirel.util.Base64.encode("empty_placeholder".getBytes())).getBytes());
    }

    @Override
    public String getUserAgent() {
        return app.ui.AppConstants.USER_AGENT;
    }

    @Override
    public String getInPersonToken(String authCode) {
        // Same form as getSessionToken, but it uses the passed code and has no empty check.
        return "Basic " + com.zalvetra.zenvirel.util.Base64.encode((authCode + ":" + com.zalvetra.zenvirel.util.Base64.encode("empty_placeholder".getBytes())).getBytes());
    }
}
