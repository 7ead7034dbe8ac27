/*
 * Tests DocumentLockController on a plain FragmentActivity with its own SharedPreferences file.
 * Each controller is built with a finalize permission, a draft flag and a confirmation message,
 * and the listener records item selections and upgrade hand-offs as strings. The tests follow
 * checkLockState, onActivityResult and onFinalizeClicked through the dialogs and listener calls
 * they lead to. Robolectric's dialog and looper shadows show what was displayed, and the shadow
 * connectivity manager switches the device offline.
 */
package app.signdoc.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.FragmentActivity;

import annot.view.ActionCallback;

import com.zalvetra.zenvirel.FeatureAvailabilityHelper;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.signdoc.SelectDocumentToPReviewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock and finalize rules of DocumentLockController: an account whose plan has no passcode
 * lock loses a stored passcode/fingerprint and goes straight to the credit step; the credit step
 * confirms (ALLOW_SIGN), hands over to the upgrade (UPGRADE) or first shows the courtesy dialog
 * (EMERGENCY_CREDIT); only the passcode screen's request code is claimed; finalizing reports how
 * the signer was admitted, and offline nothing is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentLockControllerTest {

    private FragmentActivity activity;
    private SharedPreferences prefs;
    private final List<String> calls = new ArrayList<>();

    /**
     * onItemSelected is recorded with its item, and onDismiss is recorded as "upgrade", the
     * hand-off the credit step makes for UPGRADE.
     */
    private final ActionCallback listener = new ActionCallback() {
        @Override
        public void onItemSelected(String item) {
            calls.add("selected:" + item);
        }

        @Override
        public void onDismiss() {
            calls.add("upgrade");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        prefs = activity.getSharedPreferences("lock_test", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new controller on a new preview fragment, sharing one activity and one
     * preferences file with the other controllers in the test.
     */
    private DocumentLockController controller(FeatureAvailabilityHelper.FinalizeResult permission, boolean draftSaveAllowed) {
        DocumentLockController controller = new DocumentLockController(activity, new SelectDocumentToPReviewFragment(), prefs,
                draftSaveAllowed, permission, "Finalize now?");
        controller.setListener(listener);
        return controller;
    }

    @Test
    public void ineligiblePlanDropsStoredLocksAndGoesToCreditStep() {
        // Seeds a stored passcode, its date and the fingerprint flag, so the test can watch the
        // controller clear them.
        prefs.edit().putString("PASSCODE_KEY", "1234").putLong("KEY_ACCESS_CODE_DATE", 1700000000000L)
                .putBoolean("is_fingerprint_enabled", true).apply();

        controller(FeatureAvailabilityHelper.FinalizeResult.UPGRADE, false).checkLockState();

        // no passcode screen was started: the stored lock was wiped first
        assertEquals("", prefs.getString("PASSCODE_KEY", null));
        assertEquals(0L, prefs.getLong("KEY_ACCESS_CODE_DATE", -1L));
        assertFalse(prefs.getBoolean("is_fingerprint_enabled", true));
        // No activity was started, so the passcode screen was skipped.
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals(1, calls.size());
        // With UPGRADE, the credit step calls onDismiss exactly once and nothing else.
        assertEquals("upgrade", calls.get(0));

        // ALLOW_SIGN asks for the finalize confirmation with the caller's message
        calls.clear();
        controller(FeatureAvailabilityHelper.FinalizeResult.ALLOW_SIGN, false).checkLockState();
        // Idling lets the confirmation dialog show before it is read from the shadow.
        ShadowLooper.shadowMainLooper().idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        assertTrue(confirm.isShowing());
        assertEquals("Finalize now?", Shadows.shadowOf(confirm).getMessage().toString());
        // Only showing the confirmation makes no listener call; that waits for the user.
        assertTrue(calls.isEmpty());

        // EMERGENCY_CREDIT shows the courtesy dialog first; its OK leads to the confirmation
        controller(FeatureAvailabilityHelper.FinalizeResult.EMERGENCY_CREDIT, false).checkLockState();
        ShadowLooper.shadowMainLooper().idle();
        AlertDialog courtesy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.no_credits_left_courtesy_message), Shadows.shadowOf(courtesy).getMessage().toString());
        // Clicking OK on the courtesy dialog opens the same finalize confirmation that ALLOW_SIGN
        // shows directly.
        courtesy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.shadowMainLooper().idle();
        assertEquals("Finalize now?", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void onlyPasscodeResultIsClaimedAndMarksTheSource() {
        DocumentLockController controller = controller(FeatureAvailabilityHelper.FinalizeResult.UPGRADE, false);

        // Request code 105 is not claimed, while 106 is claimed even when the result is cancelled.
        assertFalse(controller.onActivityResult(105, Activity.RESULT_OK, null));
        assertTrue(controller.onActivityResult(106, Activity.RESULT_CANCELED, null));
        // A cancelled passcode result records "login" as the auth source and does not go on to the
        // credit step.
        assertEquals("login", controller.getAuthSource());
        assertTrue(calls.isEmpty());

        // A successful passcode result records "passcode" and then runs the credit step, which for
        // UPGRADE means one onDismiss.
        assertTrue(controller.onActivityResult(106, Activity.RESULT_OK, null));
        assertEquals("passcode", controller.getAuthSource());
        assertEquals(1, calls.size());
        assertEquals("upgrade", calls.get(0));
    }

    @Test
    public void finalizeReportsTheSourceOnlineAndNothingOffline() {
        DocumentLockController controller = controller(FeatureAvailabilityHelper.FinalizeResult.ALLOW_SIGN, false);
        // A fingerprint success sets the auth source. Any dialog it raised is then cleared from
        // the shadow and the recorded calls emptied, so only the finalize click's own effects are
        // checked.
        controller.onFingerprintSucceeded();
        ShadowAlertDialog.reset();
        calls.clear();

        // Online, finalizing reports the auth source straight to onItemSelected as
        // "fingerprint_unlock".
        controller.onFinalizeClicked();
        assertEquals(1, calls.size());
        assertEquals("selected:fingerprint_unlock", calls.get(0));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network the connectivity manager lists is marked disconnected, so the controller
        // sees the device as offline.
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            Shadows.shadowOf(connectivity).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        }
        calls.clear();
        // Offline, finalizing makes no listener call, and with drafts disallowed it shows no
        // dialog either.
        controller.onFinalizeClicked();
        ShadowLooper.shadowMainLooper().idle();
        assertTrue(calls.isEmpty());
        // drafts not allowed: no "save as draft" offer either
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // drafts allowed: offline finalizing offers saving as a draft instead
        controller(FeatureAvailabilityHelper.FinalizeResult.ALLOW_SIGN, true).onFinalizeClicked();
        ShadowLooper.shadowMainLooper().idle();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(offer);
        assertEquals(activity.getString(R.string.no_internet_finalize_later), Shadows.shadowOf(offer).getMessage().toString());
        assertTrue(calls.isEmpty());
    }
}
