package com.zalvetra.zenvirel.dropbox;

import com.dropbox.core.v2.DbxClientV2;

import dropbox.DropboxClientFactory;

public class DropBoxClient {
    /**
     * A new client is built on every call. The string is the client identifier sent to Dropbox
     * with each request.
     */
    public static DbxClientV2 getClient(String accessToken) {
        // The app's one Dropbox client, which follows the zenvirel.dropbox server setting.
        return DropboxClientFactory.getClient(accessToken);
    }
}
