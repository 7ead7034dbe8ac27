package com.zalvetra.zenvirel.di;

import static org.junit.Assert.assertTrue;

import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.stop_app_usage.EngageWithChurnedUsersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Under the real application the churned users' win-back activity starts and closes on Later.
 */
@RunWith(RobolectricTestRunner.class)
public class ChurnedUsersWinBackTest {

    @Before
    public void installKeyStore() {
        // The secure preferences that the activity takes need the Android key store.
        FakeAndroidKeyStore.install();
    }

    @Test
    public void theWinBackActivityStartsAndClosesOnLater() {
        ActivityController<EngageWithChurnedUsersActivity> controller =
            Robolectric.buildActivity(EngageWithChurnedUsersActivity.class).setup();
        EngageWithChurnedUsersActivity activity = controller.get();
        activity.findViewById(R.id.tv_no_thanks).performClick();
        assertTrue(activity.isFinishing());
    }
}
