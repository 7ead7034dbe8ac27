package com.zalvetra.zenvirel.billing_v3.util;

/**
 * Exception thrown when encountering an invalid Base64 input character.
 */
public class Base64DecoderException extends Exception {

    /**
     * Creates the exception with no detail message.
     */
    public Base64DecoderException() {
        super();
    }

    public Base64DecoderException(String s) {
        super(s);
    }

}
