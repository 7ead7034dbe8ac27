package com.zalvetra.zenvirel.file_service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.LaunchActivity;
import com.zalvetra.zenvirel.documents.AccountDocuments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/**
 * Background sync under the real application: the launcher of a signed-in user starts the
 * document sync, which fills every table the lists read from the backend's documents.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {

    @Test
    public void theLaunchersSyncFillsEveryListTable() throws Exception {
        AccountDocuments.signedInHome("sync");
        // The launcher routes a valid session to the home and starts the app's services.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("SessionValid", true).commit();
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent sync = shadowOf(launcher).getNextStartedService();
        assertEquals(FetchFilesService.class.getName(), sync.getComponent().getClassName());

        assertEquals(Arrays.toString(AccountDocuments.TABLES), Arrays.toString(AccountDocuments.SYNCED), Arrays.toString(AccountDocuments.sync(sync)));
    }
}
