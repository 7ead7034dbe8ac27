/*
 * Shows a Holo Light DatePicker that starts at today's date and forwards each date change to the
 * DateAnnotationFragment given to newInstance.
 */
package com.zalvetra.zenvirel;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.util.Calendar;

public class FragmentDatePicker extends Fragment implements
        DatePicker.OnDateChangedListener {

    private DatePicker mDatePicker;
    static DateAnnotationFragment mParentFragment;

    public FragmentDatePicker() {

    }

    public static FragmentDatePicker newInstance(DateAnnotationFragment fragment) {
        // This is a static field, so the last fragment passed in receives changes from any
        // instance.
        mParentFragment = fragment;
        return new FragmentDatePicker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
            Bundle SavedInstacneState) {
        // Wrapping the activity in a Holo Light theme and cloning the inflater makes the picker
        // inflate with that theme, whatever the activity's own theme is.
        Context context = new ContextThemeWrapper(getActivity(),
                android.R.style.Theme_Holo_Light);
        LayoutInflater localInflater = inflater.cloneInContext(context);
        View rootView;

        rootView = localInflater.inflate(R.layout.layout_date_picker, null);
        mDatePicker = (DatePicker) rootView.findViewById(R.id.date_select);

        // Current date
        Calendar calendar = Calendar.getInstance();
        int currentday = calendar.get(Calendar.DAY_OF_MONTH);
        int currentmonth = calendar.get(Calendar.MONTH);
        int currentyear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is what DatePicker.init expects, so no conversion is
        // needed. Passing this registers onDateChanged as the listener.
        mDatePicker.init(currentyear, currentmonth, currentday, this);

        return rootView;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // monthOfYear arrives zero-based, for example 0 for January, and is passed on unchanged.
        mParentFragment.setDate(year, monthOfYear, dayOfMonth);
    }
}
