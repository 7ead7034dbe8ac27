// Stand-in for the Dropbox v1 Android SDK (com.dropbox.client2, never on Maven): a key and secret.
package com.dropbox.client2.session;

public abstract class TokenPair {

    public final String key;
    public final String secret;

    protected TokenPair(String key, String secret) {
        if (key == null) {
            throw new IllegalArgumentException("'key' must be non-null");
        }
        if (secret == null) {
            throw new IllegalArgumentException("'secret' must be non-null");
        }
        this.key = key;
        this.secret = secret;
    }
}
