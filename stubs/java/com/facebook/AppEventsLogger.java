// Stand-in for the Facebook SDK 3.x class com.facebook.AppEventsLogger, of which only the static
// activateApp is called; it records the activation through the appevents stand-in.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
        com.facebook.appevents.AppEventsLogger.activateApp(context);
    }
}
