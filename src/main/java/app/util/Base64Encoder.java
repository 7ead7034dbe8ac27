package app.util;

import android.util.Base64;

/**
 * Base64 text for headers, JSON fields and token payloads. Encoding uses the standard alphabet with
 * padding and no line breaks. Decoding accepts the standard and the URL-safe alphabet, with or
 * without padding, so the payload part of a JWT can be passed in directly.
 */
public final class Base64Encoder {

    private Base64Encoder() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Throws AppException for null input or text that is not Base64.
     */
    public static byte[] decode(String text) throws AppException {
        if (text == null) {
            throw new AppException("Base64 text is null");
        }
        try {
            return Base64.decode(text.replace('-', '+').replace('_', '/'), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new AppException("Invalid Base64 text: " + e.getMessage());
        }
    }
}
