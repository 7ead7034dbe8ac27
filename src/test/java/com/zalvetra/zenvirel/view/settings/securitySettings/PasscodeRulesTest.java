/*
 * Runs the passcode screen against empty default preferences, cleared in setUp. type appends a
 * whole code to codeEdit and then advances the main looper by one second. The first test shows
 * that a code repeated differently stores nothing and keeps the screen open, while a matching
 * repeat stores the code and a date and finishes with RESULT_OK. The second test stores a code
 * first and checks that only that code finishes the screen.
 */
package com.zalvetra.zenvirel.view.settings.securitySettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.zalvetra.zenvirel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The passcode screen the security settings open: a new passcode must be typed twice alike
 * before it is stored, and an existing one unlocks only when typed right.
 */
@RunWith(RobolectricTestRunner.class)
public class PasscodeRulesTest {

    /**
     * These are the application's default preferences, read by the test to see what the screen
     * stored.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A cleared store means no passcode is set, which the first test relies on.
        prefs.edit().clear().commit();
    }

    /**
     * Advancing by one second, twice the screen's half-second delay, lets its posted clearing run
     * before the next code is typed.
     */
    private static void type(PasswordLockActivity activity, String code) {
        EditText edit = activity.findViewById(R.id.codeEdit);
        // typed into the field as the keyboard does, after whatever it shows
        edit.append(code);
        // the screen clears the boxes half a second after the first entry
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void newPasscodeIsStoredOnlyWhenRepeatedAlike() {
        // Each case builds a fresh screen, so nothing typed in one carries into the next.
        PasswordLockActivity mismatch = Robolectric.buildActivity(PasswordLockActivity.class).setup().get();
        type(mismatch, "1234");
        type(mismatch, "9999");
        assertFalse(mismatch.isFinishing());
        // getString gives back its default when the key is absent, so this shows no passcode was
        // written.
        assertEquals("", prefs.getString("PASSCODE_KEY", ""));

        PasswordLockActivity repeated = Robolectric.buildActivity(PasswordLockActivity.class).setup().get();
        type(repeated, "1234");
        type(repeated, "1234");
        assertTrue(repeated.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(repeated).getResultCode());
        assertEquals("1234", prefs.getString("PASSCODE_KEY", ""));
        // The date defaults to 0 when absent, so any positive value shows one was written; its
        // exact value is not checked.
        assertTrue(prefs.getLong("KEY_ACCESS_CODE_DATE", 0L) > 0L);
    }

    @Test
    public void storedPasscodeUnlocksOnlyWhenTypedRight() {
        // A code and a date are stored together, matching the two keys the first test saw written.
        prefs.edit().putString("PASSCODE_KEY", "4321").putLong("KEY_ACCESS_CODE_DATE", 1L).commit();

        PasswordLockActivity wrong = Robolectric.buildActivity(PasswordLockActivity.class).setup().get();
        type(wrong, "1234");
        // A wrong code leaves the screen open; its result code is not checked.
        assertFalse(wrong.isFinishing());

        // A new screen is built instead of retyping on the one above.
        PasswordLockActivity right = Robolectric.buildActivity(PasswordLockActivity.class).setup().get();
        type(right, "4321");
        assertTrue(right.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(right).getResultCode());
    }
}
