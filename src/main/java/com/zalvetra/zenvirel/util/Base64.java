package com.zalvetra.zenvirel.util;

/**
 * Base64 for HTTP authorization values: standard alphabet with padding and no line breaks, so the
 * result can go straight into a header.
 */
public final class Base64 {

    private Base64() {
    }

    /**
     * Encodes the bytes, e.g. "abc".getBytes() gives "YWJj".
     */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
