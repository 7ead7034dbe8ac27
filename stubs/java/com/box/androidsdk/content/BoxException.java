// Stand-in for the Box Android SDK v4 (com.box.androidsdk.content.BoxException): the checked
// error that sign-in and requests report.
package com.box.androidsdk.content;

public class BoxException extends Exception {

    public BoxException(String message) {
        super(message);
    }

    public BoxException(String message, Throwable cause) {
        super(message, cause);
    }
}
