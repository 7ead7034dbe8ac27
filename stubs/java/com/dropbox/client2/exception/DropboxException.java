// Stand-in for the Dropbox v1 Android SDK (com.dropbox.client2, never on Maven): the error of a
// Dropbox call.
package com.dropbox.client2.exception;

public class DropboxException extends Exception {

    public DropboxException(String message) {
        super(message);
    }

    public DropboxException(Throwable cause) {
        super(cause);
    }
}
