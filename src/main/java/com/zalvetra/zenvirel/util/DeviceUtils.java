package com.zalvetra.zenvirel.util;

import android.os.Build;

/**
 * Utility class for checking the Android version of the device.
 */
public class DeviceUtils {

    /**
     * Check if the device has Ice Cream Sandwich (14) or later availible.
     * Checks if the SDK_INT variable >= android version of ice cream sandwich
     */
    public static boolean hasIceCreamSandwich() {
        // Build.VERSION.SDK_INT is fixed for the running device, so each of these checks returns
        // the same answer on every call.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }


    /**
     * Checks if the SDK_INT variable >= android version of KitKat Watch (20).
     *
     * @return true if KitKat Watch or later, false otherwise.
     */
    public static boolean hasKitKatWatch() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
    }

    /**
     * Check if the device has Andriod 8.1 (8.1.0) or later availible.
     * Checks if the SDK_INT variable >= android version of oreo
     */
    public static boolean hasOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    }

    /**
     * Check if the device has Andriod 6.0 (Marshmallow) or later availible.
     * Checks if the SDK_INT variable >= android version of marshmallow
     */
    public static boolean hasMarshmallow() {
        // Marshmallow is API level 23, so devices at level 23 or above return true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
