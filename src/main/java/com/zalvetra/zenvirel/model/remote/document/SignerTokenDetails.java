/*
 * Holds a signer token that Gson reads from the JSON key basic_token.
 */
package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;

public class SignerTokenDetails {

@SerializedName("basic_token")
public String  accessToken;

public SignerTokenDetails() {
    super();
}
}
