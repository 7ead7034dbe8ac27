/*
 * Seeds the default preferences with a profile and a comma-separated custom-detail key list,
 * attaches PersonalDetailsFragment to a bare AppCompatActivity, then flattens the fragment's
 * adapter into one string per row and checks chosen positions. The test application hands the
 * fragment the same default preferences the test writes, so the seeded values are what the screen
 * reads. The preferences are committed before the fragment is added, so they are in place whenever
 * the fragment reads them.
 */
package personaldetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.ZenviRelApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import advancedsettings.CustomDetailsStore;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import pdetails.PDDetailsItem;
import pdetails.PDHeaderItem;
import pdetails.PDListItem;

/**
 * The personal details screen reads its rows from the stored profile: the fixed fields, then the
 * custom details listed under the key list that have a stored value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PersonalDetailsScreenTest.ScreenTestApp.class)
public class PersonalDetailsScreenTest {

    /** Gives the screen the default preferences and the custom-details store. */
    public static class ScreenTestApp extends ZenviRelApplication implements HasAndroidInjector {
        @Override
        public AndroidInjector<Object> androidInjector() {
            // Every injected instance is cast to PersonalDetailsFragment, so any other type
            // injected through this application would throw ClassCastException; the fragment and
            // its store share one preferences object.
            return instance -> {
                PersonalDetailsFragment fragment = (PersonalDetailsFragment) instance;
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                fragment.sharedPref = prefs;
                fragment.customDetailsHelper = new CustomDetailsStore(this, prefs);
            };
        }
    }

    @Test
    public void rowsShowTheStoredProfileAndOnlyCustomDetailsThatHaveAValue() {
        // The cast holds because @Config names ScreenTestApp as the application.
        ScreenTestApp app = (ScreenTestApp) RuntimeEnvironment.getApplication();
        // Each listed key's value is stored under this prefix plus the key itself, as the puts
        // below show.
        String prefix = app.getString(R.string.custom_detail_prp_prefix);
        // clear() drops leftovers that would add rows, and commit() writes synchronously. In the
        // key list only Job__title and dept have values, so they become positions 6 and 7; the
        // empty entry between the commas and Badge add nothing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear()
                .putString(app.getString(R.string.personal_details_name_key), "Ann Lee")
                .putString(app.getString(R.string.personal_details_company_key), "Acme")
                // "Badge" is listed but has no stored value, so it gets no row.
                .putString(app.getString(R.string.custom_details_add_action_key), "Job__title,,Badge,dept")
                .putString(prefix + "Job__title", "Engineer")
                .putString(prefix + "dept", "Sales")
                .commit();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PersonalDetailsFragment fragment = new PersonalDetailsFragment();
        // commitNow() attaches the fragment at once, and idling the looper then runs work the
        // fragment posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = fragment.requireView().findViewById(R.id.rv_personal_details);
        CustomDetailsAdapter adapter = (CustomDetailsAdapter) list.getAdapter();
        // Row indices match adapter positions only while every item is a header or a details item;
        // any other PDListItem type is skipped and would shift later indices.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            PDListItem item = adapter.getItem(i);
            if (item instanceof PDHeaderItem) {
                rows.add("#" + ((PDHeaderItem) item).getTitle());
            } else if (item instanceof PDDetailsItem) {
                PDDetailsItem details = (PDDetailsItem) item;
                rows.add(details.getKey() + "|" + details.getTitle() + "|" + details.getSubtitle() + "|" + details.getSecondaryKey());
            }
        }

        // Stored keys come back as titles with "__" shown as spaces; the last custom row has no
        // divider inset.
        assertEquals("NAME|" + app.getString(R.string.personal_details_full_name_title) + "|Ann Lee|", rows.get(1));
        // Initials are not stored; the expected "||" shows the subtitle and secondary key come
        // back as empty strings, since a null would concatenate as "null".
        assertEquals("INITIALS|" + app.getString(R.string.personal_details_initials_title) + "||", rows.get(2));
        assertEquals("COMPANY|" + app.getString(R.string.personal_details_company_title) + "|Acme|", rows.get(3));
        // The title turns "__" into a space while the secondary key keeps the raw stored key;
        // positions 4 and 5 are the custom header and the add row.
        assertEquals("CUSTOM_DETAIL_ITEM|Job title|Engineer|Job__title", rows.get(6));
        assertEquals("CUSTOM_DETAIL_ITEM|dept|Sales|dept", rows.get(7));
        assertEquals(0f, adapter.scaleAt(7), 0f);
        // The next header directly follows dept at position 8, confirming that Badge and the empty
        // entry added no rows.
        assertEquals("#" + app.getString(R.string.account_app_settings), rows.get(8));
        // Header, three fields, header, add row, two details, header, transfer, reset, message.
        assertEquals(12, adapter.getItemCount());
    }
}
