package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.ImportsFromHome;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TestSession;
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity;
import com.zalvetra.zenvirel.requests.Requests;
import com.zalvetra.zenvirel.view.settings.main.SettingsMainFragment;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.SecurePreferences;
import purchase.plan.PlanKey;
import purchase.plan.PurchasePlanMapper;

/**
 * After a sign-in, the Account tab's plan row names the plan that the backend gives the account,
 * and a new account's Default formatting shows its defaults from the page's own lists; a footer and
 * a forward address saved on the Advanced page read back in a restarted home, the address from the
 * backend once the app's own copy is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanRowAfterSignInTest {

    @Test
    public void theAccountPagesShowTheAccountsPlanDefaultsAndSavedSettings() throws Exception {
        LoginRegisterActivity host = TestSession.signIn("plan" + UUID.randomUUID().toString().substring(0, 6) + "@example.org", "Secret-123");
        Intent start = TestSession.waitFor(host, HomeActivity.class);
        HomeActivity home = accountTab(start);
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        String plan = PurchasePlanMapper.INSTANCE.getPlanDetails(RuntimeEnvironment.getApplication()).getTitle();
        assertEquals("Basic", plan);
        assertEquals(1, views(nav.requireView(), plan));

        open(home, PlanKey.DEFAULT_FORMAT);
        assertEquals("MM/DD/YYYY", ((TextView) home.findViewById(R.id.tv_fs_date_format_subtitle)).getText().toString());
        assertEquals("Black", ((TextView) home.findViewById(R.id.tv_fs_text_color_subtitle)).getText().toString());
        assertEquals("Normal", ((TextView) home.findViewById(R.id.tv_fs_text_format_subtitle)).getText().toString());
        home.findViewById(R.id.rl_fs_text_format_parent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rb_tf_normal)).isChecked());

        Requests.paid();
        home = accountTab(start);
        open(home, PlanKey.ADVANCED_FEATURES);
        save(home.findViewById(R.id.rl_adv_custom_email_footer_parent), "Hal & Co, Berlin");
        save(home.findViewById(R.id.ssv_adv_forward_copy_parent).findViewById(R.id.linearlayout_settings_switch_item), "files@halco.example");
        // the app's local copy of the address goes, as on a new device; a restart: the new home's Account tab loads it from the backend
        new SecurePreferences(home, PreferenceManager.getDefaultSharedPreferences(home)).setSignedEmail("");
        home = accountTab(start);
        open(home, PlanKey.ADVANCED_FEATURES);
        assertEquals(1, views(home.getWindow().getDecorView(), "Hal & Co, Berlin"));
        assertEquals(1, views(home.getWindow().getDecorView(), "files@halco.example"));
    }

    /** A new home's Account tab, once it has stored the account's settings from the backend (the date format, stored anew, marks their arrival). */
    public static HomeActivity accountTab(Intent start) throws InterruptedException {
        android.content.Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove(app.getString(R.string.formatting_date_format_key)).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.account_dest);
        ImportsFromHome.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).contains(app.getString(R.string.formatting_date_format_key)));
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static void open(HomeActivity home, PlanKey page) {
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ((SettingsMainFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment()).onItemClick(SettingsItemType.SUB_SETTINGS_ITEM, page);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row, types the value into its dialog and saves; waits until the page has stored it after the backend's answer. */
    private static void save(View row, String value) throws InterruptedException {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_preference_value)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ImportsFromHome.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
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
