/*
 * The single test prepares a signed-in home intent, runs the file sync, builds HomeActivity and
 * then polls for about a second, fifty 20 ms sleeps each followed by running the main looper's
 * queued work, so results produced off the main thread reach the cards before they are read. count
 * finds a card by id and reads the text of its number_of_documents view.
 */
package com.zalvetra.zenvirel.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.documents.AccountDocuments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The dashboard under the real application, after the sync: each card counts the account's
 * documents from the database the lists read.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardCountsTest {

    @Test
    public void theCardsCountTheSyncedDocuments() throws Exception {
        Intent homeIntent = AccountDocuments.signedInHome("dashboard");
        AccountDocuments.sync(new Intent().setAction("ACTION_FETCH_FILES"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        // Idling alone does not wait for other threads; the sleeps give background work about one
        // second in all.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The pending card shows 4 and each other card 2, compared as text.
        assertEquals("4", count(home, R.id.card_pending_info));
        assertEquals("2", count(home, R.id.card_drafts_info));
        assertEquals("2", count(home, R.id.card_original_info));
        assertEquals("2", count(home, R.id.card_completed_info));
        assertEquals("2", count(home, R.id.cell_templates));
    }

    private static String count(HomeActivity home, int card) {
        View view = home.findViewById(card);
        return ((TextView) view.findViewById(R.id.number_of_documents)).getText().toString();
    }
}
