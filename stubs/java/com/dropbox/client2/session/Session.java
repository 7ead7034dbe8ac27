// Stand-in for the Dropbox v1 Android SDK (com.dropbox.client2, never on Maven): a Dropbox session.
package com.dropbox.client2.session;

public interface Session {

    /** Whether the app reaches the whole Dropbox or only its own folder. */
    enum AccessType {
        DROPBOX, APP_FOLDER
    }

    AccessTokenPair getAccessTokenPair();
}
