/*
 * Writes a remote update configuration to a temporary file, points a system property at it, and
 * runs CheckUpdates.checkForceUpdate with different local build versions. A check counts as
 * finished once the minimum-version key appears in the default preferences. The tests then read
 * the local broadcasts caught on the force-update filter and the stored messages; for the faulty
 * build they also read the activity the application started. tearDown removes the property and
 * fetches again, so the shared fetcher stops holding this configuration.
 */
package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.ConfigFetcher;

import com.zalvetra.zenvirel.force_update.ForceUpdateActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The forced-update rules of CheckUpdates over the app's remote configuration (served by the local
 * backend from the file that zenvirel.config.android names): the faulty build gets the fault
 * message, a build below the minimum gets the upgrade message, a current build gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateRulesTest {

    /**
     * Holds two rule blocks. NotSupportedBelowVersion sets the minimum build to 5.0, and
     * FaultyVersion names build 4.2. Both require API 21 here; the last test rewrites only the
     * faulty block's API level.
     */
    private static final String CONFIG = "<?xml version=\"1.0\" encoding=\"utf-8\"?><config><androidUpdate>"
            + "<updateUrl>https://store.example/app</updateUrl>"
            + "<NotSupportedBelowVersion><minRequiredAppVersion>5.0</minRequiredAppVersion>"
            + "<minRequiredAndroidAPIVersion>21</minRequiredAndroidAPIVersion>"
            + "<message>Please update to keep signing</message></NotSupportedBelowVersion>"
            + "<FaultyVersion><minRequiredAppVersion>4.2</minRequiredAppVersion>"
            + "<minRequiredAndroidAPIVersion>21</minRequiredAndroidAPIVersion>"
            + "<message>This version has a fault</message></FaultyVersion>"
            + "</androidUpdate></config>";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Activity activity;
    private SharedPreferences preferences;
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The TemporaryFolder rule gives each test a fresh file, so the last test can rewrite it
        // without affecting the others.
        File config = temp.newFile("android.xml");
        Files.write(config.toPath(), CONFIG.getBytes(StandardCharsets.UTF_8));
        // Must be set before any check runs, because the local backend serves the file this
        // property names.
        System.setProperty("zenvirel.config.android", config.getAbsolutePath());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Registered before any check runs, so no broadcast sent during a check is missed.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("BROADCAST_FILTER_FORCE_UPDATE"));
    }

    @After
    public void tearDown() {
        System.clearProperty("zenvirel.config.android");
        // The fetcher keeps the last configuration for the whole run; later tests read the empty one.
        ConfigFetcher.getInstance().fetchContent(true);
    }

    /** Runs the check for this build and waits until its rules have stored the configuration. */
    private void check(String localBuildVersion) throws InterruptedException {
        new CheckUpdates(activity).checkForceUpdate(localBuildVersion, true);
        // Polls up to 400 times at 25 ms, about ten seconds in all, idling the main looper each
        // time so work posted back to it can run. The loop stops as soon as the key appears.
        for (int i = 0; i < 400 && !preferences.contains("MIN_REQ_APP_VERSION"); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // Fails here if the rules never stored the configuration in time, instead of asserting on
        // a half-finished check.
        assertTrue(preferences.contains("MIN_REQ_APP_VERSION"));
        // One more idle delivers anything posted after the key was written, such as the broadcast.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theFaultyBuildIsToldOfTheFault() throws Exception {
        check("4.2");
        // Build 4.2 matches the faulty version, so exactly one broadcast is sent. The fault
        // message, not the upgrade message, is stored as the forced message.
        assertEquals(1, broadcasts.size());
        assertEquals("This version has a fault", preferences.getString("UPDATE_MESSAGE_FORCED", null));
        // the app answers with the update screen, which names the fault and the store link
        Intent screen = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ForceUpdateActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("This version has a fault", screen.getStringExtra(ForceUpdateActivity.FORCE_UPDATE_MSG));
        assertEquals("https://store.example/app", screen.getStringExtra(ForceUpdateActivity.FORCE_UPDATE_URL));
    }

    @Test
    public void aBuildBelowTheMinimumMustUpdateAndACurrentOneIsLeftAlone() throws Exception {
        // 4.5 is below the 5.0 minimum but is not the faulty 4.2, so the broadcast carries the
        // upgrade message.
        check("4.5");
        assertEquals(1, broadcasts.size());
        assertEquals("Please update to keep signing", broadcasts.get(0).getStringExtra("BROADCAST_FILTER_FORCE_UPDATE_MSG"));

        broadcasts.clear();
        // Needed because check waits for MIN_REQ_APP_VERSION to appear, and without clearing, the
        // key would already be there from the first run.
        preferences.edit().clear().commit();
        check("5.1");
        assertTrue(broadcasts.isEmpty());
        assertNull(preferences.getString("UPDATE_MESSAGE_FORCED", null));
        // A current build still stores the minimum version but gets no broadcast and no forced
        // message.
        assertEquals("5.0", preferences.getString("MIN_REQ_APP_VERSION", null));
    }

    @Test
    public void aTwoDigitBuildAboveTheMinimumIsLeftAlone() throws Exception {
        // 10.1 is newer than the minimum 5.0, though it sorts before it as text
        check("10.1");
        // No broadcast and no forced message, so build 10.1 counts as newer than 5.0.
        assertTrue(broadcasts.isEmpty());
        assertNull(preferences.getString("UPDATE_MESSAGE_FORCED", null));
    }

    @Test
    public void theFaultyApiVersionKeepsTheMinimumApiVersion() throws Exception {
        // Raises only FaultyVersion's API level to 23. The matched text includes the start of that
        // block's message, so the other block's 21 is left alone.
        Files.write(new File(System.getProperty("zenvirel.config.android")).toPath(), CONFIG.replace(
                "21</minRequiredAndroidAPIVersion><message>This", "23</minRequiredAndroidAPIVersion><message>This")
                .getBytes(StandardCharsets.UTF_8));
        check("5.1");
        // The two API levels are stored under separate keys, so the faulty block's value does not
        // overwrite the minimum one.
        assertEquals("21", preferences.getString("MIN_REQ_AND_VERSION", null));
        assertEquals("23", preferences.getString("MIN_REQ_AND_VERSION_FORCED", null));
    }
}
