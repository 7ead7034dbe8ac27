/*
 * Checks that HomeActivity reports a finished in-person template flow. The test registers request
 * 1100 for InPersonTemplateReqActivity, then feeds back result 1101 with
 * EXTRA_IS_IN_PERSON_REQUEST set. It expects the completion message in a snackbar, found by
 * walking the window's view tree.
 */
package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home hears how the flows it starts for a result end: a template sent for in-person signing
 * (request 1100, result 1101) is reported to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityResultsTest {

    /**
     * Depth-first search for the Material snackbar's text view. It returns the first match in
     * child order, or null if none is found, so only one snackbar's text is ever read.
     */
    private static String snackbarText(View view) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text && view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = snackbarText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    @Test
    public void theOutcomeOfATemplateFlowIsShownWhenItReturns() throws Exception {
        // Runs before the home is built, because the snackbar search reads whatever the window
        // holds.
        TestSession.forgetEarlierTestsSnackbars();
        FakeAndroidKeyStore.install();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // as DocumentActions starts the template flow
        Intent flow = new Intent(home, com.zalvetra.zenvirel.inPersonTemplate.InPersonTemplateReqActivity.class);
        home.startActivityForResult(flow, 1100);
        // Robolectric delivers a result only to a recorded request, which is why
        // startActivityForResult with this same intent comes first.
        Shadows.shadowOf(home).receiveResult(flow, 1101, new Intent().putExtra("EXTRA_IS_IN_PERSON_REQUEST", true));
        ShadowLooper.idleMainLooper();
        assertEquals(home.getString(R.string.in_person_signing_completed), snackbarText(home.getWindow().getDecorView()));
    }
}
