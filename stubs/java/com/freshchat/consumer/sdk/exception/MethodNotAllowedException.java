// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk.exception.MethodNotAllowedException):
// thrown when a call is made in a state that does not allow it.
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends Exception {

    public MethodNotAllowedException(String message) {
        super(message);
    }
}
