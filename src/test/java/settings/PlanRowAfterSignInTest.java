package settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TestSession;
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import purchase.plan.PurchasePlanMapper;

/** After a sign-in, the Account tab's plan row names the plan that the backend gives the account. */
@RunWith(RobolectricTestRunner.class)
public class PlanRowAfterSignInTest {

    @Test
    public void thePlanRowNamesTheAccountsPlan() throws Exception {
        LoginRegisterActivity host = TestSession.signIn("plan" + UUID.randomUUID().toString().substring(0, 6) + "@example.org", "Secret-123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, TestSession.waitFor(host, HomeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.account_dest);
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        String plan = PurchasePlanMapper.INSTANCE.getPlanDetails(RuntimeEnvironment.getApplication()).getTitle();
        assertEquals("Basic", plan);
        assertEquals(1, views(nav.requireView(), plan));
    }

    private static int views(android.view.View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        int found = 0;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) found += views(((android.view.ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }
}
