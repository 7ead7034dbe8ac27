/*
 * Gson target for the token reply; only access_token is mapped.
 */
package com.zalvetra.zenvirel.in_person.token;

import com.google.gson.annotations.SerializedName;

public class TokenInfo {

    @SerializedName("access_token")
    public String accessToken;

}
