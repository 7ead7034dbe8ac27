/*
 * Builds CopyFieldSheet directly with an AppTheme context and checks two rows. In the first test,
 * taps on the required row flip its switch and each new value is reported through a Kotlin
 * callback. In the second, a Date field shows its format, a single page hides the copy section,
 * and tapping the date row only dismisses the sheet. The callbacks are Kotlin function types, so
 * each lambda returns Unit.INSTANCE.
 */
package copyfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.signdoc.RequestSignatureCreatorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The field options sheet of the request-signature editor: required switch and date row. */
@RunWith(RobolectricTestRunner.class)
public class CopyFieldSheetTest {

    /**
     * Each call wraps the application in AppTheme, so the sheet's views inflate under the app's
     * theme.
     */
    private ContextThemeWrapper themed() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    @Test
    public void tapOnRequiredRowFlipsSwitchAndReportsNewValue() {
        // The field starts as required, with no date format because it is a Text field.
        CopyFieldSheet sheet = new CopyFieldSheet(themed(), RequestSignatureCreatorFragment.FieldType.Text, true, 3, null);
        List<Object> reported = new ArrayList<>();
        sheet.setOnRequiredChanged(value -> {
            reported.add(value);
            return Unit.INSTANCE;
        });
        SwitchCompat switchView = sheet.findViewById(R.id.switch_field_required);
        assertTrue(switchView.isChecked());

        // The row is tapped, not the switch itself. Two taps report false and then true, and leave
        // the switch back where it started.
        sheet.findViewById(R.id.contained_required_field).performClick();
        sheet.findViewById(R.id.contained_required_field).performClick();

        assertEquals(2, reported.size());
        assertEquals(Boolean.FALSE, reported.get(0));
        assertEquals(Boolean.TRUE, reported.get(1));
        assertTrue(switchView.isChecked());
        // Not a Date field: no date row.
        assertEquals(View.GONE, sheet.findViewById(R.id.contained_date_field).getVisibility());
    }

    @Test
    public void dateRowShowsFormatAndOnlyDismisses() {
        // The field starts as not required, and the format string is the text the date row should
        // show.
        CopyFieldSheet sheet = new CopyFieldSheet(themed(), RequestSignatureCreatorFragment.FieldType.Date, false, 1, "MM/dd/yyyy");
        boolean[] dismissed = {false};
        boolean[] copied = {false};
        sheet.setOnDismissed(() -> {
            dismissed[0] = true;
            return Unit.INSTANCE;
        });
        sheet.setOnCopyModeSelected(mode -> {
            copied[0] = true;
            return Unit.INSTANCE;
        });
        // The first test reads views without showing the sheet. Here it is shown so that isShowing
        // can reveal the dismissal.
        sheet.show();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.contained_date_field).getVisibility());
        assertEquals("MM/dd/yyyy", ((TextView) sheet.findViewById(R.id.date_format)).getText().toString());
        // One page: nothing to copy to.
        assertEquals(View.GONE, sheet.findViewById(R.id.container_copy_field).getVisibility());

        sheet.findViewById(R.id.contained_date_field).performClick();

        // The tap reached the dismiss callback but not the copy-mode callback, and the sheet is no
        // longer showing.
        assertTrue(dismissed[0]);
        assertFalse(copied[0]);
        assertFalse(sheet.isShowing());
    }
}
