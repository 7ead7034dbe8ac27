package com.zalvetra.zenvirel.file_service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.InAppMessageService;
import com.zalvetra.zenvirel.LaunchActivity;
import com.zalvetra.zenvirel.TestSession;
import com.zalvetra.zenvirel.documents.AccountDocuments;
import com.zalvetra.zenvirel.documents.HomeLists;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Background sync under the real application: the launcher of a signed-in user starts the
 * document sync, which fills every table the lists read from the backend's documents, and the
 * in-app message fetch, which keeps the backend's message text as it was written.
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

    @Test
    @SuppressWarnings("unchecked")
    public void theLaunchersInAppMessageFetchKeepsAccentedText() throws Exception {
        TestSession.signIn("inapp-" + UUID.randomUUID() + "@example.org", AccountDocuments.PASSWORD);
        // the backend's message (as zenvirel.inappmsg sets it), made by the backend's own Gson and offered to this test alone
        Object message = ClassLoader.getSystemClassLoader().loadClass("com.google.gson.JsonParser").getMethod("parseString", String.class)
                .invoke(null, "{\"message_id\":1,\"message_string\":\"Café forms are here\",\"enable\":true}");
        List<Object> messages = (List<Object>) HomeLists.backendField("inAppMessages");
        messages.add(message);
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("SessionValid", true).commit();
            LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent started;
            while (!InAppMessageService.class.getName().equals((started = shadowOf(launcher).getNextStartedService()).getComponent().getClassName())) {
            }
            InAppMessageService service = Robolectric.buildService(InAppMessageService.class, started).create().startCommand(0, 1).get();
            for (long end = System.currentTimeMillis() + 20_000; !shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            assertEquals("Café forms are here", ZenviRelUtil.getInAppMessageFromPreferences(launcher).getmMessage());
        } finally {
            messages.remove(message);
        }
    }
}
