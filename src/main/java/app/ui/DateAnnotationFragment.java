/*
 * The fragment owns the picked date and format index, reads them from its arguments in onCreate
 * and shows them in a preview built in onCreateView. The public getters and setters expose this
 * state, and each setter refreshes the preview. The two tab buttons swap the page in the child
 * container, and Done packs the current state into an Intent and hands it back. The date and the
 * format can change independently; the text returned is always rebuilt from both at that moment.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.R;

import java.util.Calendar;

import app.util.DateUtils;
import formatting.DateFormats;

/**
 * The date field picker: a calendar page (DatePickerFragment) and a list of the ten date formats
 * (DateListFragment) below a preview of the date as it will be placed. Done returns the formatted
 * date as "extra_text_value" and the format index as "extra_date_format_index", to the target
 * fragment (request code 1) when shown as a dialog, else as the activity result. The arguments
 * "extra_date_time" (milliseconds) and "extra_date_format_index" set the starting date and format.
 */
public class DateAnnotationFragment extends DialogFragment {

    public static final String EXTRA_DATE_TIME = "extra_date_time";
    public static final String EXTRA_DATE_FORMAT_INDEX = "extra_date_format_index";
    public static final String EXTRA_TEXT_VALUE = "extra_text_value";

    /**
     * Holds the creation time until onCreate reads the arguments; setDate later changes only its
     * year, month and day, so the time of day carries through.
     */
    private final Calendar selectedCalendar = Calendar.getInstance();
    private int formatIndex = 0;
    /**
     * Null until onCreateView runs, so updatePreview does nothing for setter calls made before the
     * view exists.
     */
    private TextView preview;

    public static DateAnnotationFragment newInstance(long time, int formatIndex) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_DATE_TIME, time);
        args.putInt(EXTRA_DATE_FORMAT_INDEX, formatIndex);
        DateAnnotationFragment fragment = new DateAnnotationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The date in the format at that index of the short format list (the first one when out of range). */
    public static String formatDate(long time, int formatIndex) {
        return DateUtils.formatDate(time, DateFormats.INSTANCE.shortPatternAt(formatIndex));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing time falls back to now and a missing index to 0; with no arguments at all,
            // both keep their field defaults.
            selectedCalendar.setTimeInMillis(args.getLong(EXTRA_DATE_TIME, System.currentTimeMillis()));
            formatIndex = args.getInt(EXTRA_DATE_FORMAT_INDEX, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.layout_date_annotation, container, false);
        preview = layout.findViewById(R.id.tv_date_preview);
        Toolbar toolbar = layout.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.date);
        toolbar.inflateMenu(R.menu.menu_pdf_date_format);
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_date_done) {
                returnDate();
            }
            // Every menu item counts as handled, even when it is not Done.
            return true;
        });
        layout.findViewById(R.id.btn_date_tab).setOnClickListener(v -> showPage(DatePickerFragment.newInstance()));
        layout.findViewById(R.id.btn_format_tab).setOnClickListener(v -> showPage(DateListFragment.newInstance()));
        // Only on a fresh start: after recreation, the child fragment manager restores the page
        // that was shown, and adding one here would replace it.
        if (savedInstanceState == null) {
            showPage(DatePickerFragment.newInstance());
        }
        // Fills the preview straight away, because state set before the view existed never reached
        // it.
        updatePreview();
        return layout;
    }

    private void showPage(Fragment page) {
        getChildFragmentManager().beginTransaction().replace(R.id.date_annotation_container, page).commit();
    }

    public Calendar getSelectedCalendar() {
        return selectedCalendar;
    }

    public void setDate(int year, int month, int dayOfMonth) {
        // The month is zero-based, as in Calendar: setDate(2024, 0, 5) means 5 January.
        selectedCalendar.set(year, month, dayOfMonth);
        updatePreview();
    }

    public void setDateFormat(int index) {
        formatIndex = index;
        updatePreview();
    }

    public int getDateFormat() {
        return formatIndex;
    }

    public String getFormattedDate() {
        return formatDate(selectedCalendar.getTimeInMillis(), formatIndex);
    }

    private void updatePreview() {
        if (preview != null) {
            preview.setText(getFormattedDate());
        }
    }

    private void returnDate() {
        Intent result = new Intent();
        result.putExtra(EXTRA_TEXT_VALUE, getFormattedDate());
        result.putExtra(EXTRA_DATE_FORMAT_INDEX, formatIndex);
        // The millisecond time goes back under the same key that newInstance reads, so a caller
        // can reopen the picker at this date.
        result.putExtra(EXTRA_DATE_TIME, selectedCalendar.getTimeInMillis());
        if (getShowsDialog()) {
            Fragment target = getTargetFragment();
            if (target != null) {
                // The target's onActivityResult is called directly with request code 1; with no
                // target the result is dropped, but the dialog still closes.
                target.onActivityResult(1, Activity.RESULT_OK, result);
            }
            dismiss();
            return;
        }
        // When not shown as a dialog, the result goes to the hosting activity, which is then
        // finished; with a null activity nothing happens.
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
    }
}
