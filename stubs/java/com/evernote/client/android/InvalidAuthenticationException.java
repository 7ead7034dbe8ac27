// Stand-in for the Evernote Android SDK 1.x (com.evernote.client.android.InvalidAuthenticationException):
// thrown by EvernoteSession.logOut when there is no signed-in session to end.
package com.evernote.client.android;

public class InvalidAuthenticationException extends Exception {

    public InvalidAuthenticationException(String message) {
        super(message);
    }
}
