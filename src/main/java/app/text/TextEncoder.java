package app.text;

import android.util.Base64;

/**
 * Turns arbitrary bytes into Base64 text bytes (standard alphabet, padded, no line breaks), which
 * are plain ASCII and safe to send as a request field.
 */
public final class TextEncoder {

    private TextEncoder() {
    }

    public static byte[] encode(byte[] input) {
        return Base64.encode(input, Base64.NO_WRAP);
    }
}
