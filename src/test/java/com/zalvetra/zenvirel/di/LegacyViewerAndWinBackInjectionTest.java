package com.zalvetra.zenvirel.di;

import static org.junit.Assert.assertNotNull;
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
 * Under the real application the win-back activity starts with the fields it reads and closes on
 * Later.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyViewerAndWinBackInjectionTest {

    @Before
    public void installKeyStore() {
        // The secure preferences that the viewers take need the Android key store.
        FakeAndroidKeyStore.install();
    }

    @Test
    public void theWinBackActivityStartsWithItsFieldsAndClosesOnLater() {
        ActivityController<EngageWithChurnedUsersActivity> controller =
            Robolectric.buildActivity(EngageWithChurnedUsersActivity.class).setup();
        EngageWithChurnedUsersActivity activity = controller.get();
        assertNotNull(activity.purchaseViewModel);
        assertNotNull(activity.sharedPreferences);

        activity.findViewById(R.id.tv_no_thanks).performClick();
        assertTrue(activity.isFinishing());
    }
}
