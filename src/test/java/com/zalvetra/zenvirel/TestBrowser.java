package com.zalvetra.zenvirel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.dropbox.core.android.AuthActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A browser on the test device, for the pages that Auth0 (hosted log-in, log-out) and Dropbox (login) open. */
public final class TestBrowser {

    private static final OkHttpClient BROWSER = new OkHttpClient.Builder().followRedirects(false).build();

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

    /**
     * The Dropbox login that a sign-in screen started: the SDK's AuthActivity opens Dropbox's login
     * page, whose Allow is sent here, and the page's redirect goes back to that AuthActivity.
     */
    public static void allowDropbox(Activity signIn) throws Exception {
        ActivityController<AuthActivity> sdk = Robolectric.buildActivity(AuthActivity.class,
                Shadows.shadowOf(signIn).getNextStartedActivity()).setup();
        Uri page = Shadows.shadowOf(sdk.get()).getNextStartedActivity().getData();
        FormBody.Builder form = new FormBody.Builder();
        for (String name : page.getQueryParameterNames()) {
            form.add(name, page.getQueryParameter(name));
        }
        try (Response allowed = BROWSER.newCall(new Request.Builder().url(page.buildUpon().clearQuery().build().toString())
                .post(form.build()).build()).execute()) {
            sdk.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(allowed.header("Location"))));
        }
    }
}
