package com.zalvetra.zenvirel.dropbox;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;

public class DropBoxClient {
    /**
     * A new client is built on every call. The string is the client identifier sent to Dropbox
     * with each request.
     */
    public static DbxClientV2 getClient(String accessToken) {
        // Create Dropbox client
        DbxRequestConfig config = new DbxRequestConfig("zenvirel.home");
        return new DbxClientV2(config, accessToken);
    }
}
