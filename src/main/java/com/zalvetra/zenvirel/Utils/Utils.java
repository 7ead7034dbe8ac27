/*
 * Reports whether the device runs API level 14 or higher by comparing the build SDK version.
 */
package com.zalvetra.zenvirel.Utils;

import android.os.Build;

public class Utils {

    /**
     * Api level >= 14
     */
    public static boolean hasIceCreamSandwich() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
