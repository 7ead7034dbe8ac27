/*
 * Shows a date picker inside a parent fragment that must be a DateAnnotationFragment. The picker
 * starts at the parent's selected calendar date and sends each change back through the parent's
 * setDate. The parent is cast both in onCreateView and on every change, so this fragment only
 * works as a child of that type.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.R;

import java.util.Calendar;

public class DatePickerFragment extends Fragment implements DatePicker.OnDateChangedListener {
    public static DatePickerFragment newInstance() {
        return new DatePickerFragment();
    }

    private DatePicker datePicker;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Wrapping the activity in the Holo Light theme and cloning the inflater with that wrapper
        // makes the inflated picker use this theme rather than the host's.
        final Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light);
        final LayoutInflater themedInflater = inflater.cloneInContext(contextThemeWrapper);
        final View view = themedInflater.inflate(R.layout.layout_date_picker, null);
        datePicker = view.findViewById(R.id.date_select);
        final Calendar c = ((DateAnnotationFragment) getParentFragment()).getSelectedCalendar();
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, as DatePicker.init expects, so the month passes through
        // with no offset.
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        datePicker.init(year, month, day, this);
        return view;
    }

    /**
     * The picker reports the zero-based month, which setDate receives unchanged.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        ((DateAnnotationFragment) getParentFragment()).setDate(year, monthOfYear, dayOfMonth);
    }
}
