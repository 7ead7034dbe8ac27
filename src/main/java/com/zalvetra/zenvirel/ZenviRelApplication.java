package com.zalvetra.zenvirel;

import android.app.Application;

/**
 * The program's start: the Application class that the manifest names.
 */
public class ZenviRelApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
