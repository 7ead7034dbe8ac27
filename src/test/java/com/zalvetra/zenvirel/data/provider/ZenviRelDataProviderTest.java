/*
 * Each test registers ZenviRelDataProvider under DocumentContract.CONTENT_AUTHORITY with
 * Robolectric and talks to it through the application's ContentResolver. Each URI is built from
 * BASE_CONTENT_URI with a table name as its last path segment. One test writes and reads back a
 * row, then tries a path the provider does not serve; the other checks the MIME type the provider
 * reports.
 */
package com.zalvetra.zenvirel.data.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data provider that the manifest declares gets its database from the application's component
 * and serves the app's tables under its authority.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenviRelDataProviderTest {

    @Test
    public void aRowInsertedThroughTheProviderIsReadBackAndAnUnknownPathIsRefused() {
        Robolectric.setupContentProvider(ZenviRelDataProvider.class, DocumentContract.CONTENT_AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The last path segment names the table the provider reads and writes.
        Uri history = DocumentContract.BASE_CONTENT_URI.buildUpon().appendPath("zenvirel_text_history").build();

        ContentValues values = new ContentValues();
        values.put("text", "Approved");
        values.put("useremail", "ann@example.com");
        // A non-null URI means the insert was accepted.
        assertNotNull(resolver.insert(history, values));

        // Selects by email with a bound argument; try-with-resources closes the cursor.
        try (Cursor cursor = resolver.query(history, new String[] {"text"}, "useremail = ?",
                new String[] {"ann@example.com"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Approved", cursor.getString(0));
            // Exactly one row, so nothing else matched the email.
            assertEquals(1, cursor.getCount());
        }
        // For a path the provider maps to no table, insert returns null instead of throwing.
        assertNull(resolver.insert(DocumentContract.BASE_CONTENT_URI.buildUpon().appendPath("nothing").build(), values));
    }

    @Test
    public void theTextHistoryTableReportsItsListType() {
        Robolectric.setupContentProvider(ZenviRelDataProvider.class, DocumentContract.CONTENT_AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri history = DocumentContract.BASE_CONTENT_URI.buildUpon().appendPath("zenvirel_text_history").build();

        assertEquals(ZenviRelContract.TextHistory.CONTENT_TYPE, resolver.getType(history));
    }
}
