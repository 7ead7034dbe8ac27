/*
 * Shows a date picker dialog set to today and forwards each date the user moves to the OnDatePick
 * callback at once, not only when the set-date label is tapped. Tapping that label just closes the
 * dialog.
 */
package com.zalvetra.zenvirel.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.zalvetra.zenvirel.R;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment implements View.OnClickListener {

    private OnDatePick onDatePick;
    private View datePickerView;
    private DatePicker datePicker;

    public DatePickerDialog() {
    }

    public DatePickerDialog(OnDatePick onDatePick) {
        this.onDatePick = onDatePick;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        datePickerView = inflater.inflate(R.layout.pdf_date_picker_dialog, container);
        datePickerView.findViewById(R.id.lbl_set_date).setOnClickListener(this);

        datePicker = datePickerView.findViewById(R.id.date_select);

        // The picker opens on the device's current local date from the default Calendar.
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_MONTH);
        int month = now.get(Calendar.MONTH); // Note: zero based!
        int year = now.get(Calendar.YEAR);

        // The listener field is assigned by its initializer when the fragment is constructed, so
        // it is already non-null by this call.
        datePicker.init(year, month, day, onDateChangedListener);
        getDialog().setTitle(getResources().getString(R.string.set_date));

        getDialog().setCanceledOnTouchOutside(true);

        return datePickerView;
    }

    /**
     * Fires on every change, passing the month on the same zero-based scale as Calendar, so March
     * arrives as 2; with no callback set, changes are dropped.
     */
    DatePicker.OnDateChangedListener onDateChangedListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            if (onDatePick != null) {
                onDatePick.datePicked(year, monthOfYear, dayOfMonth);
            }
        }
    };

    /**
     * Any click closes the dialog; the chosen date was already reported by the change listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lbl_set_date:
                dismiss();
                break;
        }
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface OnDatePick {
        void datePicked(int year, int monthOfYear, int dayOfMonth);
    }
}
