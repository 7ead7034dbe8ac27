package com.zalvetra.zenvirel;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvetra.zenvirel.signdoc.utils.TextAnnotationProperties;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ui.DateAnnotationFragment;
import app.ui.TextAnnotationFragment;
import formatting.DateFormats;

/**
 * Full-screen editor of a date or text field value, started for a result by the viewers. With
 * "extra_is_cdate_change_request" it shows the date picker (request 4), otherwise the text editor
 * (request 1). The editor returns the value as "extra_text_value" with RESULT_OK and finishes this
 * activity.
 */
public class DateAndTextInitials extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_initials);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.text_initials_fragment_container, createEditor(getIntent().getExtras()))
                    .commit();
        }
    }

    /**
     * The date picker starts at the field's current value read in the field's format (the
     * properties' date format), or today when the field is empty or holds another text. The text
     * editor gets the extras as its arguments (value, properties, "hasMarkers", change request).
     */
    static Fragment createEditor(Bundle extras) {
        Bundle arguments = extras != null ? extras : new Bundle();
        if (arguments.getBoolean("extra_is_cdate_change_request", false)) {
            TextAnnotationProperties properties = arguments.getParcelable("extra_text_annotation_properties");
            int formatIndex = properties != null ? properties.getDateFormat() : 0;
            String pattern = properties != null ? DateFormats.INSTANCE.formatPattern(properties) : DateFormats.INSTANCE.shortPatternAt(formatIndex);
            long time = parseDate(arguments.getString("extra_text_value"), pattern, System.currentTimeMillis());
            return DateAnnotationFragment.newInstance(time, formatIndex);
        }
        TextAnnotationFragment textEditor = new TextAnnotationFragment();
        textEditor.setArguments(arguments);
        return textEditor;
    }

    /** The time of value in pattern; fallback for a null, empty or unreadable value. */
    static long parseDate(String value, String pattern, long fallback) {
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setLenient(false);
        try {
            Date date = format.parse(value);
            return date != null ? date.getTime() : fallback;
        } catch (ParseException e) {
            return fallback;
        }
    }
}
