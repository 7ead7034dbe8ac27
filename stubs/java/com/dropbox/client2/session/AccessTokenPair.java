// Stand-in for the Dropbox v1 Android SDK (com.dropbox.client2, never on Maven): the user's access
// token. The stand-in's tokens name the folder on this machine that stands in for the account:
// key "local", secret the folder's path (see AndroidAuthSession).
package com.dropbox.client2.session;

public final class AccessTokenPair extends TokenPair {

    public AccessTokenPair(String key, String secret) {
        super(key, secret);
    }
}
