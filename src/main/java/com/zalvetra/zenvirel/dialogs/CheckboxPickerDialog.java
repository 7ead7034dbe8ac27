/*
 * Shows a dialog of five checkbox styles, reports the one tapped to a callback passed in at
 * construction, then closes. Each option view in the layout sends its click to onClick, which maps
 * the view id to a drawable resource id and hands that id to the listener.
 */
package com.zalvetra.zenvirel.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvetra.zenvirel.R;

public class CheckboxPickerDialog extends DialogFragment implements View.OnClickListener {
    
    private View checkboxPickerView;
    /**
     * Receives the picked drawable id. It is set only by the constructor and is called once per
     * click, just before the dialog is dismissed.
     */
    private OnCheckBoxPicked onCheckBoxPicked;
    
    public interface OnCheckBoxPicked {
        /**
         * The argument is a drawable resource id such as R.drawable.checkbox3, not a position from
         * 1 to 5.
         */
        void checkboxPicked(int checkBox);
    }
    
    public CheckboxPickerDialog(OnCheckBoxPicked onCheckBoxPicked) {
        this.onCheckBoxPicked = onCheckBoxPicked;
    }
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog);
    }
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        checkboxPickerView = inflater.inflate(R.layout.pdf_checkbox_picker, container);
        getDialog().setTitle(getResources().getString(R.string.pick_checkbox));
        getDialog().setCanceledOnTouchOutside(true);
        
        checkboxPickerView.findViewById(R.id.checkbox1).setOnClickListener(this);
        checkboxPickerView.findViewById(R.id.checkbox2).setOnClickListener(this);
        checkboxPickerView.findViewById(R.id.checkbox3).setOnClickListener(this);
        checkboxPickerView.findViewById(R.id.checkbox4).setOnClickListener(this);
        checkboxPickerView.findViewById(R.id.checkbox5).setOnClickListener(this);
        
        return checkboxPickerView;
    }
    
    @Override
    public void onClick(View view) {
        // Starts as the first checkbox drawable, so a click from a view whose id matches no case
        // still reports checkbox1.
        int selectedCheckBox = R.drawable.checkbox1;
        switch (view.getId()) {
            case R.id.checkbox1:
                selectedCheckBox = R.drawable.checkbox1;
                break;
            case R.id.checkbox2:
                selectedCheckBox = R.drawable.checkbox2;
                break;
            case R.id.checkbox3:
                selectedCheckBox = R.drawable.checkbox3;
                break;
            case R.id.checkbox4:
                selectedCheckBox = R.drawable.checkbox4;
                break;
            case R.id.checkbox5:
                selectedCheckBox = R.drawable.checkbox5;
                break;
        }
        // The callback runs before dismiss, so the receiver gets the id while the dialog is still
        // showing.
        onCheckBoxPicked.checkboxPicked(selectedCheckBox);
        dismiss();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
