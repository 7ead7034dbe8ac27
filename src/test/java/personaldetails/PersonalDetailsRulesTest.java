/*
 * Covers two parts of personal details. CustomDetailsStore keeps each custom detail in preferences
 * under a prefix plus its key, along with a comma-joined key list and a JSON object built from
 * them. CustomDetailsAdapter turns a mixed list into rows and reports taps to a
 * PersonalDetailsView. setUp clears the default preferences so each test starts with no stored
 * details, and RecordingView collects the dialogs the rows ask for so their order can be compared.
 */
package personaldetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import advancedsettings.CustomDetailsStore;
import pdetails.PDDetailsField;
import pdetails.PDDetailsItem;
import pdetails.PDHeaderItem;
import pdetails.PDMessageItem;

/**
 * Personal details: how custom details are kept in preferences (key list, values, the JSON sent
 * to the server) and which dialog a tap on each row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailsRulesTest {

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit, not apply, so the clear is written before the test reads the preferences.
        prefs.edit().clear().commit();
    }

    @Test
    public void customDetailsAreKeptUnderTheirKeysRenamedAndRemoved() {
        CustomDetailsStore store = new CustomDetailsStore(context, prefs);
        // The prefix and the key list's key come from resources, so the assertions look at the
        // real stored keys.
        String prefix = context.getString(R.string.custom_detail_prp_prefix);
        String listKey = context.getString(R.string.custom_details_add_action_key);

        // Titles are trimmed and their spaces become "__" in the stored key.
        store.saveCustomDetail("Tax__ID", " Tax ID ", "123");
        // The second detail's title "Team" has no spaces, so its key stays "Team".
        store.saveCustomDetail("Team", "Team", "Blue");
        // The JSON maps each key to its value, in the order of the key list.
        assertEquals("{\"Tax__ID\":\"123\",\"Team\":\"Blue\"}", store.getCustomDetailsJson());

        // Saving under an old key with a new title renames the detail.
        store.saveCustomDetail("Tax__ID", "VAT no", "9");
        // The old key's value entry is removed rather than left behind.
        assertFalse(prefs.contains(prefix + "Tax__ID"));
        // The stored key list starts with a comma, and the renamed key goes to its end after Team.
        assertEquals(",Team,VAT__no", prefs.getString(listKey, null));
        assertEquals("{\"Team\":\"Blue\",\"VAT__no\":\"9\"}", store.getCustomDetailsJson());

        // The key list drops a key ignoring case, so the detail leaves the JSON.
        store.removeCustomDetail("team");
        // "team" in lower case still removes "Team".
        assertEquals("{\"VAT__no\":\"9\"}", store.getCustomDetailsJson());

        // Titles must be plain ASCII without punctuation.
        assertTrue(store.isValidTitle("Tax ID", ""));
        assertFalse(store.isValidTitle("Tax.ID", "1"));
        assertFalse(store.isValidTitle("Caf\u00e9", "1"));
        // An empty title is rejected as well.
        assertFalse(store.isValidTitle("", "1"));
    }

    /** Records which dialog the rows asked for. */
    private static final class RecordingView implements PersonalDetailsView {
        /**
         * Dialog names in the order the rows requested them; a custom detail is recorded as
         * "edit:" followed by its key.
         */
        final List<String> opened = new ArrayList<>();

        @Override public void showNameEditDialog() { opened.add("name"); }
        @Override public void showInitialsEditDialog() { opened.add("initials"); }
        @Override public void showCompanyEditDialog() { opened.add("company"); }
        @Override public void showAddCustomDetailDialog() { opened.add("add"); }
        @Override public void showEditCustomDetailDialog(String key) { opened.add("edit:" + key); }
        @Override public void showTransferAccountDialog() { opened.add("transfer"); }
        @Override public void showResetPasswordDialog() { opened.add("reset"); }
    }

    /**
     * Creates a holder of the position's own view type and binds it, as RecyclerView would.
     */
    private RecyclerView.ViewHolder bound(CustomDetailsAdapter adapter, FrameLayout parent, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void rowsOpenTheDialogOfTheirKeyAndCarryTheirDividers() {
        RecordingView view = new RecordingView();
        CustomDetailsAdapter adapter = new CustomDetailsAdapter(view);
        adapter.setItems(Arrays.asList(
                new PDHeaderItem("Profile"),
                new PDDetailsItem(PDDetailsField.NAME, "Full name", "Ann", null, true, 56f, "", 64),
                "not a row",
                new PDDetailsItem(PDDetailsField.CUSTOM_DETAIL_ITEM, "Job title", "Dev", null, true, 0f, "Job__title", 64),
                new PDDetailsItem(PDDetailsField.RESET_PASSWORD, "Reset password", "", null, false),
                new PDMessageItem("A reset e-mail will be sent")));

        // Anything that is no row is left out.
        assertEquals(5, adapter.getItemCount());
        // Header rows are type 0, details rows 1 and the message row 2; with the string dropped,
        // position 2 is the custom detail and 3 is reset password.
        assertEquals(Arrays.asList(0, 1, 1, 1, 2), Arrays.asList(adapter.getItemViewType(0),
                adapter.getItemViewType(1), adapter.getItemViewType(2), adapter.getItemViewType(3),
                adapter.getItemViewType(4)));
        // isVisibleAt follows the boolean given to each details item, true for the name row and
        // false for reset password; the header row gives false.
        assertTrue(adapter.isVisibleAt(1));
        // scaleAt returns the float given to the item, 56 for the name row.
        assertEquals(56f, adapter.scaleAt(1), 0f);
        assertFalse(adapter.isVisibleAt(3));
        assertFalse(adapter.isVisibleAt(0));

        FrameLayout parent = new FrameLayout(context);
        assertEquals("Profile", ((TextView) bound(adapter, parent, 0).itemView.findViewById(R.id.tv_header_title)).getText().toString());
        RecyclerView.ViewHolder name = bound(adapter, parent, 1);
        assertEquals("Ann", ((TextView) name.itemView.findViewById(R.id.tv_pd_subtitle)).getText().toString());
        name.itemView.performClick();
        // Positions 2 and 3 are the custom detail and reset password, because the plain string was
        // left out.
        bound(adapter, parent, 2).itemView.performClick();
        bound(adapter, parent, 3).itemView.performClick();
        // A custom detail opens its editor with its stored key, not its title.
        assertEquals(Arrays.asList("name", "edit:Job__title", "reset"), view.opened);
    }
}
