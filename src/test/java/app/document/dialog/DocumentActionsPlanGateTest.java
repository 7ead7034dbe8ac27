/*
 * Checks, under Robolectric, how the account type stored in default shared preferences decides
 * which screen DocumentActions opens and what SubscriptionHelper allows, and that a template link
 * reaches the clipboard only when the stored row's owner matches. Each test writes
 * PREFS_ACCOUNT_TYPE before the call it checks, so the order of writes inside a test matters.
 * setUp clears the preferences so that no plan carries over from one test to the next. The
 * database is built only by the test that needs it and is closed in tearDown.
 */
package app.document.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;
import androidx.room.Room;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.iab.IAPActivity;
import com.zalvetra.zenvirel.inPersonTemplate.InPersonTemplateReqActivity;
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.analytics.UpgradeSource;
import app.entity.TemplateEntity;
import app.ui.SubscriptionHelper;
import kotlin.Unit;

/** The plan gates and the stored template link behind the actions offered per document. */
@RunWith(RobolectricTestRunner.class)
public class DocumentActionsPlanGateTest {

    /**
     * Fully set up by the controller, so getSupportFragmentManager and shadowOf(activity) work in
     * the flow tests.
     */
    private FragmentActivity activity;
    private SharedPreferences prefs;
    private SignEasyDatabase db;

    @Before
    public void setUp() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set on the activity before setup() drives its creation, so views inflated
        // during creation use it.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // commit() rather than apply(), so the clear is written synchronously before any test
        // reads the preferences.
        prefs.edit().clear().commit();
    }

    @After
    public void tearDown() {
        // This stays null when a test builds no database; only the link test assigns it.
        if (db != null) db.close();
    }

    /**
     * Returns a new item on each call with the same values, so every call in a test passes an
     * identical template.
     */
    private TemplateItem template() {
        return new TemplateItem(9L, "9", "Lease.pdf", "7", "", "", "1", "2", "", "", "Lease", 0, 0,
                true, false, true, false, "Lease", "t-9", new ArrayList(), "Lease", 0, true);
    }

    @Test
    public void templateInPersonNeedsATemplatePlanElseTheUpgradeOpens() {
        prefs.edit().putString("PREFS_ACCOUNT_TYPE", "business").commit();
        DocumentActions.INSTANCE.startInPersonTemplateFlow(activity, activity.getSupportFragmentManager(), template(), UpgradeSource.DOC_PREVIEW);
        // getNextStartedActivity removes the intent it returns, so the later lookup sees only the
        // launch from the second call.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InPersonTemplateReqActivity.class.getName(), started.getComponent().getClassName());

        // A paid plan without templates is sent to the purchase screen instead.
        prefs.edit().putString("PREFS_ACCOUNT_TYPE", "standard").commit();
        // The template and upgrade source are unchanged, so the different destination comes only
        // from the plan written just before.
        DocumentActions.INSTANCE.startInPersonTemplateFlow(activity, activity.getSupportFragmentManager(), template(), UpgradeSource.DOC_PREVIEW);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IAPActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void remindersAreForEveryPlanButFreeAndEssential() {
        Context context = activity;
        prefs.edit().putString("PREFS_ACCOUNT_TYPE", "freeplan").commit();
        // A new helper is built after each preference write, so each check runs against the plan
        // stored at that moment.
        assertFalse(new SubscriptionHelper(context).isNotFreeOrEssential());
        prefs.edit().putString("PREFS_ACCOUNT_TYPE", "essential").commit();
        assertFalse(new SubscriptionHelper(context).isNotFreeOrEssential());
        prefs.edit().putString("PREFS_ACCOUNT_TYPE", "standard").commit();
        assertTrue(new SubscriptionHelper(context).isNotFreeOrEssential());
        // An originals' in-person signing needs any paid plan, a template's the template plans.
        assertTrue(new SubscriptionHelper(context).canCreateSignature(true));
        // The standard plan is still stored here, so true is allowed and false is refused under
        // the same plan.
        assertFalse(new SubscriptionHelper(context).canCreateSignature(false));
    }

    @Test
    public void sharedTemplateLinkIsTheOwnersStoredLink() {
        // allowMainThreadQueries lets the DAO insert and shareTemplateLink's reads run on the test
        // thread; without it Room throws on main-thread queries.
        db = Room.inMemoryDatabaseBuilder(activity, SignEasyDatabase.class).allowMainThreadQueries().build();
        db.templateDocumentDao().insert(new TemplateEntity(0L, "9", "Lease.pdf", "7", "1", "2", "1", "2", 0, 1, 1, 0,
                "https://link/t-9", "", "h", 0, "me@example.com"));
        // An AtomicBoolean lets the lambdas set a flag, because a plain local used in a lambda
        // would have to be effectively final.
        AtomicBoolean copied = new AtomicBoolean(false);

        // Another owner's row is not shared.
        DocumentActions.shareTemplateLink(activity, "other@example.com", template(), db, () -> { copied.set(true); return Unit.INSTANCE; });
        // When the owner does not match, the callback never runs and the flag stays false.
        assertFalse(copied.get());

        // The same flag is reused and is still false at this point, so a true value afterwards
        // comes only from this call.
        DocumentActions.shareTemplateLink(activity, "me@example.com", template(), db, () -> { copied.set(true); return Unit.INSTANCE; });
        assertTrue(copied.get());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Robolectric's clipboard keeps the clip that shareTemplateLink set, so item 0 holds the
        // copied link text.
        assertEquals("https://link/t-9", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
