package com.zalvetra.zenvirel;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A browser on the test device, for the pages that Auth0 opens (hosted log-in, log-out). */
public final class TestBrowser {

    private TestBrowser() {
    }

    public static void install() {
        ComponentName browser = new ComponentName("com.android.chrome", "com.android.chrome.Main");
        IntentFilter pages = new IntentFilter(Intent.ACTION_VIEW);
        pages.addCategory(Intent.CATEGORY_DEFAULT);
        pages.addCategory(Intent.CATEGORY_BROWSABLE);
        pages.addDataScheme("http");
        pages.addDataScheme("https");
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, pages);
    }
}
