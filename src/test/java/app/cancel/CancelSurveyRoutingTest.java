/*
 * Checks the cancel survey's routing by showing CancelReasonsFragment as a dialog on a plain
 * AppCompatActivity and tapping one reason at a time. pick clicks the reason, advances the main
 * looper 300 ms for the delayed follow-up, flushes the child fragment manager and returns its
 * single child. Each reason is checked on a newly shown survey, so an earlier pick adds no extra
 * child. The "something else" step's continue button must open nothing while its text is blank.
 */
package app.cancel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The cancel-subscription survey: the reason picked on the first step opens that reason's own
 * follow-up, which receives the reason's label; the "something else" step needs some text.
 */
@RunWith(RobolectricTestRunner.class)
public class CancelSurveyRoutingTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so the survey inflates under AppTheme.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    private CancelReasonsFragment showReasons() {
        CancelReasonsFragment reasons = CancelReasonsFragment.factory.newInstance();
        // executePendingTransactions makes the dialog's view exist before pick reads it.
        reasons.show(activity.getSupportFragmentManager(), "reasons");
        activity.getSupportFragmentManager().executePendingTransactions();
        return reasons;
    }

    private Fragment pick(CancelReasonsFragment reasons, int reasonId) {
        // As a tap does; RadioGroup.check would report the choice twice.
        reasons.requireView().findViewById(reasonId).performClick();
        // The follow-up opens 300 ms after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Flushes the follow-up's pending transaction before counting children.
        reasons.getChildFragmentManager().executePendingTransactions();
        List<Fragment> shown = reasons.getChildFragmentManager().getFragments();
        // On failure, the message lists the fragments actually present.
        assertEquals(String.valueOf(shown), 1, shown.size());
        return shown.get(0);
    }

    @Test
    public void eachReasonOpensItsOwnFollowUpWithItsLabel() {
        Fragment features = pick(showReasons(), R.id.rb_lacks_features);
        assertTrue(features instanceof FeatureListFragment);
        assertEquals("Paperwing lacks features", features.requireArguments().getString("reason"));

        Fragment usage = pick(showReasons(), R.id.rb_not_using_enough);
        assertTrue(usage instanceof CancelUsageFragment);
        assertEquals("Not using Paperwing enough", usage.requireArguments().getString("reason"));

        Fragment integrations = pick(showReasons(), R.id.rb_lacks_integrations);
        // Only the follow-up's type is checked for this reason.
        assertTrue(integrations instanceof IntegrationListFragment);
    }

    @Test
    public void somethingElseNeedsTextBeforeItMovesOn() {
        Fragment other = pick(showReasons(), R.id.rb_other_reason);
        assertTrue(other instanceof OtherReasonFragment);
        assertEquals("Something else altogether", other.requireArguments().getString("reason"));

        ((EditText) other.requireView().findViewById(R.id.et_other_reason)).setText("   ");
        ((Button) other.requireView().findViewById(R.id.btn_continue)).performClick();
        // Text made only of spaces counts as empty, so continuing adds no child.
        other.getChildFragmentManager().executePendingTransactions();
        assertTrue(other.getChildFragmentManager().getFragments().isEmpty());
    }
}
