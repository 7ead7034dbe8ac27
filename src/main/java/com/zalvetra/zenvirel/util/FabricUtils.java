/*
 * Starts Crashlytics crash reporting by building a Fabric instance with that kit and a fixed app
 * identifier, then installing it globally.
 */
package com.zalvetra.zenvirel.util;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class FabricUtils {
    public static void initFabric(Context context) {

        Fabric fabric = new Fabric.Builder(context)
                .kits(new Crashlytics())
                .appIdentifier(getAppIdentifier())
                .build();
        Fabric.with(fabric);
    }

    private static String getAppIdentifier() {
        return "com.zalvetra.zenvirel";
    }
}
