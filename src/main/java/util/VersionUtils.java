package util;

import android.os.Build;

/**
 * Checks of the Android version the app runs on.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    /**
     * True from Android 6.0 (API 23), e.g. for context clicks on views.
     */
    public static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
