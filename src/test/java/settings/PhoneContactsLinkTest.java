package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TestBrowser;
import com.zalvetra.zenvirel.TestSession;
import com.zalvetra.zenvirel.documents.HomeLists;
import com.zalvetra.zenvirel.view.settings.contactIntegration.ContactsIntegrationActivity;
import com.zalvetra.zenvirel.view.settings.customViews.SettingsSwitchView;
import com.zalvetra.zenvirel.view.settings.main.SettingsMainFragment;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.contacts.ContactDetailsForView;
import app.contacts.ContactViewType;
import purchase.plan.PlanKey;

/**
 * Account tab → Contacts, after a sign-in through the app's host: phone contacts are linked with
 * the session; Google and then Outlook link through their sign-in pages (the local backend's), the
 * linked Google row names the account beside its mark, right after the links the signer field of
 * "Send for signature" finds both accounts' contacts, and once Google is unlinked only Outlook's;
 * a refused Google page leaves its row unlinked, and from a signer field's link-accounts row it is
 * recorded as a failed link.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneContactsLinkTest {

    @Rule
    public TemporaryFolder accounts = new TemporaryFolder();

    @After
    public void forget() {
        System.clearProperty("zenvirel.contacts.dir");
    }

    private static void openContacts(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.account_dest);
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ((SettingsMainFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment()).onItemClick(SettingsItemType.SUB_SETTINGS_ITEM, PlanKey.CONTACTS_INTEGRATION);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void phoneContactsAreLinkedWithTheSignedInSession() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, TestSession.waitFor(
                TestSession.signIn("contacts" + UUID.randomUUID().toString().substring(0, 6) + "@example.org", "Secret-123"), HomeActivity.class)).setup().get();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        openContacts(home);

        home.findViewById(R.id.phone_layout).findViewById(R.id.linearlayout_settings_switch_item).performClick();
        for (int i = 0; i < 200 && !PreferenceManager.getDefaultSharedPreferences(app).getBoolean("PHONE_CONTACTS_ENABLED", false); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("PHONE_CONTACTS_ENABLED", false));
    }

    @Test
    public void googleAndOutlookContactsAreLinkedAndFoundByASignerField() throws Exception {
        Files.write(accounts.newFile("gina@gmail.example").toPath(), List.of("Gail Green <gail@friends.example>", "Gus Gray <gus@friends.example>"));
        Files.write(accounts.newFile("otto@outlook.example").toPath(), List.of("Olive Oak <olive@work.example>", "Omar Orr <omar@work.example>"));
        System.setProperty("zenvirel.contacts.dir", accounts.getRoot().getPath());
        HomeLists lists = new HomeLists();
        HomeActivity home = lists.home;
        HomeLists.upload(lists.token, "original", "Offer.pdf");
        openContacts(home);
        home.findViewById(R.id.google_layout).performClick();
        TestBrowser.appAuth(home, "gina@gmail.example");
        lists.until(() -> home.findViewById(R.id.iv_google_linked).getVisibility() == View.VISIBLE);

        // The linked Google row names the account, beside a mark that the user sees.
        lists.until(() -> "gina@gmail.example".contentEquals(((TextView) home.findViewById(R.id.tv_google_contacts)).getText()));
        View decor = home.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        View mark = home.findViewById(R.id.iv_google_linked);
        assertTrue(mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0);
        home.findViewById(R.id.outlook_layout).findViewById(R.id.linearlayout_settings_switch_item).performClick();
        TestBrowser.appAuth(home, "otto@outlook.example");
        lists.until(() -> ((SettingsSwitchView) home.findViewById(R.id.outlook_layout)).isChecked());

        // Right away, Library -> the original -> info -> Send for signature: the signer field finds both accounts' contacts.
        assertOffered(lists, Set.of("gail@friends.example", "gus@friends.example", "olive@work.example", "omar@work.example"));

        // Google is unlinked from its row, once confirmed.
        openContacts(home);
        home.findViewById(R.id.google_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.findViewById(R.id.iv_google_linked).getVisibility() == View.VISIBLE);
        assertNull(PreferenceManager.getDefaultSharedPreferences(home).getString("GOOGLE_CONTACTS_REFRESH_TOKEN", null));

        // Send for signature again: no Google contact is offered, Outlook's still are.
        assertOffered(lists, Set.of("olive@work.example", "omar@work.example"));
    }

    /**
     * Once Contacts' dialogs are gone, Library -> the original -> info -> Send for signature: the
     * signer field offers the expected contacts (tried for a while).
     */
    private static void assertOffered(HomeLists lists, Set<String> expected) throws Exception {
        lists.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        View signers = sendForSignature(lists);
        Set<String> found = new TreeSet<>();
        for (int i = 0; i < 30 && !found.equals(expected); i++) {
            // Looked up each time: the signer rows are built anew when the role colours arrive.
            AutoCompleteTextView signer = signerField(signers);
            signer.setText(i % 2 == 0 ? ".example" : "example");
            Thread.sleep(800);
            lists.idle();
            found.clear();
            for (int row = 0; row < signer.getAdapter().getCount(); row++) {
                ContactDetailsForView item = (ContactDetailsForView) signer.getAdapter().getItem(row);
                if (item.getViewType() == ContactViewType.CONTACTS_LIST) found.add(item.getContact().getEmail());
            }
        }
        assertEquals(expected, found);
    }

    @Test
    public void aRefusedGooglePageLeavesTheRowUnlinked() throws Exception {
        HomeLists lists = new HomeLists();
        openContacts(lists.home);
        lists.home.findViewById(R.id.google_layout).performClick();
        TestBrowser.appAuth(lists.home, null);
        lists.idle();
        assertFalse(lists.home.findViewById(R.id.iv_google_linked).getVisibility() == View.VISIBLE);
        assertEquals(lists.home.getString(R.string.sign_in_with_google),
                ((TextView) lists.home.findViewById(R.id.tv_google_contacts)).getText().toString());
    }

    @Test
    public void aRefusedGooglePageFromASignerFieldIsRecordedAsAFailedLink() throws Exception {
        HomeLists lists = new HomeLists();
        HomeActivity home = lists.home;
        HomeLists.upload(lists.token, "original", "Offer.pdf");
        View signers = sendForSignature(lists);
        // Typed into the field found on each try: the signer rows are built anew when the role colours arrive.
        lists.until(() -> {
            AutoCompleteTextView field = signerField(signers);
            if (!"example".contentEquals(field.getText())) field.setText("example");
            return field.getAdapter().getCount() > 0;
        });
        AutoCompleteTextView signer = signerField(signers);
        ListView dropDown = new ListView(home);
        dropDown.setAdapter(signer.getAdapter());
        // The link-accounts row (first) opens the contacts page, where Google's page is refused.
        signer.getOnItemClickListener().onItemClick(dropDown, signer.getAdapter().getView(0, null, dropDown), 0, 0);
        Activity page = Robolectric.buildActivity(ContactsIntegrationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.google_layout).performClick();
        TestBrowser.appAuth(page, null);
        lists.until(() -> ShadowLog.getLogsForTag("mixpanelevent").stream().anyMatch(l -> l.msg.contains("CONTACTS_INTEGRATION_FAILURE")));
    }

    /** Library -> the original Offer.pdf -> info -> Send for signature: the signer rows' view. */
    private static View sendForSignature(HomeLists lists) throws Exception {
        HomeActivity home = lists.home;
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.library_host_dest);
        lists.idle();
        lists.tapInSheet(lists.refresh(0, "Offer.pdf"), home.getString(R.string.title_send_for_signature));
        NavHostFragment nav = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return nav.getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().findFragmentByTag("document_viewer").requireView();
    }

    private static AutoCompleteTextView signerField(View signers) {
        return signers.findViewById(R.id.et_rs_email).findViewById(R.id.actv_contacts);
    }
}
