package app.auth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zalvetra.zenvirel.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The onboarding pages and the action that each of its buttons asks of the host.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingFragmentTest {

    private final TestScheduler clock = new TestScheduler();
    private RecordingHost host;
    private OnboardingFragment fragment;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        host = Robolectric.buildActivity(RecordingHost.class).setup().get();
        fragment = OnboardingFragment.companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(RecordingHost.CONTAINER, fragment).commitNow();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void tap(int id) {
        fragment.requireView().findViewById(id).performClick();
    }

    @Test
    public void eachButtonAsksTheHostForItsOwnAction() {
        tap(R.id.tv_sign_up);
        assertEquals(Collections.singletonList("primary"), host.calls);

        host.calls.clear();
        tap(R.id.login_google);
        tap(R.id.login_microsoft);
        tap(R.id.tv_already_use_signeasy);
        tap(R.id.login_with_sso);
        assertEquals(Arrays.asList("message:google-oauth2", "message:windowslive",
                "message:Username-Password-Authentication", "secondary"), host.calls);
    }

    @Test
    public void threePagesEachWithItsOwnMessage() {
        ViewPager2 pager = fragment.requireView().findViewById(R.id.onboarding_view_pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        RecyclerView.Adapter adapter = pager.getAdapter();
        int[] messages = {R.string.message_onboarding_easy_to_sign, R.string.message_onboarding_across_device, R.string.message_onboarding_secure};
        for (int page = 0; page < 3; page++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(pager, 0);
            adapter.bindViewHolder(holder, page);
            assertEquals(host.getString(messages[page]),
                    ((TextView) holder.itemView.findViewById(R.id.tv_onboarding)).getText().toString());
        }
    }

    @Test
    public void thePagesAdvanceEveryThreeAndAHalfSecondsAndWrapAround() {
        ViewPager2 pager = fragment.requireView().findViewById(R.id.onboarding_view_pager);
        assertEquals(0, pager.getCurrentItem());
        clock.advanceTimeBy(3499, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        clock.advanceTimeBy(7000, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void afterComingBackFromAnotherScreenThePagesStillAdvanceOneAtATime() {
        host.getSupportFragmentManager().beginTransaction().replace(RecordingHost.CONTAINER, new androidx.fragment.app.Fragment())
                .addToBackStack(null).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        host.getSupportFragmentManager().popBackStackImmediate();
        ViewPager2 pager = fragment.requireView().findViewById(R.id.onboarding_view_pager);
        int page = pager.getCurrentItem();
        clock.advanceTimeBy(3500, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals((page + 1) % 3, pager.getCurrentItem());
    }

    @Test
    public void theLoginPromptColoursOnlyTheLoginWords() {
        TextView prompt = fragment.requireView().findViewById(R.id.tv_already_use_signeasy);
        assertEquals("Already have an account? Log in", prompt.getText().toString());
        android.text.Spanned text = (android.text.Spanned) prompt.getText();
        android.text.style.ForegroundColorSpan[] spans = text.getSpans(0, text.length(), android.text.style.ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertTrue(text.getSpanStart(spans[0]) == "Already have an account?".length());
    }
}
