/*
 * Checks DateFormatAdapter: the row whose format equals the stored one is bound as checked, the
 * others as unchecked, and a tap on a row passes both its format key and its sample to the
 * listener.
 */
package dateformat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.zalvetra.zenvirel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The date-format sheet of the formatting settings: the stored format is the checked row, and a
 * tap hands back the row's format and its sample.
 */
@RunWith(RobolectricTestRunner.class)
public class DateFormatChoicesTest {

    @Test
    public void storedFormatIsCheckedAndTapReportsTheChoice() {
        // LinkedHashMap keeps insertion order, so position 0 is DD/MM/YY and position 1 is
        // MM/DD/YY.
        Map<String, String> formats = new LinkedHashMap<>();
        formats.put("DD/MM/YY", "17/12/26");
        formats.put("MM/DD/YY", "12/17/26");
        // A two-slot array lets the lambda record the key and sample it receives.
        final String[] chosen = new String[2];
        DateFormatAdapter adapter = new DateFormatAdapter(formats, "MM/DD/YY", (key, value) -> {
            chosen[0] = key;
            chosen[1] = value;
        });
        assertEquals(2, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        DateFormatAdapter.DateFormatViewHolder first = adapter.onCreateViewHolder(parent, 0);
        DateFormatAdapter.DateFormatViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);
        assertFalse(((RadioButton) first.itemView.findViewById(R.id.rb_date_selection)).isChecked());
        assertTrue(((RadioButton) second.itemView.findViewById(R.id.rb_date_selection)).isChecked());

        // A tap on the first row reports DD/MM/YY even though MM/DD/YY is the stored format.
        first.itemView.performClick();
        assertEquals("DD/MM/YY", chosen[0]);
        assertEquals("17/12/26", chosen[1]);
    }
}
