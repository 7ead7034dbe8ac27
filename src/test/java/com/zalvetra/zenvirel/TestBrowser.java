package com.zalvetra.zenvirel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dropbox.core.android.AuthActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A browser on the test device, for the pages that Auth0 (hosted log-in, log-out), Dropbox (login)
 * and AppAuth (Google's and Microsoft's sign-in for the contacts) open.
 */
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
        // an installed app is signed (AppAuth's browser choice reads the signatures)
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(browser.getPackageName())
                .signatures = new android.content.pm.Signature[] {new android.content.pm.Signature(new byte[] {1})};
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

    /**
     * The AppAuth sign-in that the activity started for a result: AppAuth's screen opens the
     * sign-in page, which is sent with the account and Allow (or refused, with no account); the
     * page's redirect goes to the receiver that the manifest names for it, which hands it back to
     * AppAuth's screen, and that screen's answer goes to the activity.
     */
    public static void appAuth(Activity from, String account) throws Exception {
        ShadowActivity.IntentForResult started = Shadows.shadowOf(from).getNextStartedActivityForResult();
        ActivityController<? extends Activity> signIn = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup();
        Uri page = Shadows.shadowOf(signIn.get()).getNextStartedActivity().getData();
        FormBody.Builder form = new FormBody.Builder();
        for (String name : page.getQueryParameterNames()) {
            form.add(name, page.getQueryParameter(name));
        }
        if (account != null) {
            form.add("account", account).add("allow", "1");
        }
        Intent redirect;
        try (Response answered = BROWSER.newCall(new Request.Builder().url(page.buildUpon().clearQuery().build().toString())
                .post(form.build()).build()).execute()) {
            redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(answered.header("Location"))).addCategory(Intent.CATEGORY_BROWSABLE);
        }
        ResolveInfo receiver = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(redirect, 0);
        Activity back = Robolectric.buildActivity(Class.forName(receiver.activityInfo.name).asSubclass(Activity.class), redirect).setup().get();
        signIn.pause().newIntent(Shadows.shadowOf(back).getNextStartedActivity()).resume();
        Shadows.shadowOf(from).receiveResult(started.intent, Shadows.shadowOf(signIn.get()).getResultCode(), Shadows.shadowOf(signIn.get()).getResultIntent());
    }
}
