/*
 * Shows a set of colour swatches in a dialog, turns the tapped swatch's view id into a small
 * integer index, passes it to an OnColourSelected listener and then closes. The listener comes
 * only from the one-argument constructor.
 */
package com.zalvetra.zenvirel.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvetra.zenvirel.R;

public class ColorPickerDialog extends DialogFragment implements View.OnClickListener{

    private View colorPicker;
    private OnColourSelected listener;

    public ColorPickerDialog() {
    }

    public ColorPickerDialog(OnColourSelected listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The ten swatch ids looked up below must exist in this layout, or findViewById returns
        // null and setting its listener throws.
        colorPicker = inflater.inflate(R.layout.color_picker, container);
        getDialog().setTitle(getResources().getString(R.string.pick_color));

        getDialog().setCanceledOnTouchOutside(true);

        // All swatches share this fragment as click listener, so onClick must tell them apart by
        // view id alone.
        colorPicker.findViewById(R.id.color_black).setOnClickListener(this);
        colorPicker.findViewById(R.id.color_blue).setOnClickListener(this);
        colorPicker.findViewById(R.id.color_brown).setOnClickListener(this);
        colorPicker.findViewById(R.id.color_green).setOnClickListener(this);
        colorPicker.findViewById(R.id.color_gray).setOnClickListener(this);
        colorPicker.findViewById(R.id.color_orange).setOnClickListener(this);
        colorPicker.findViewById(R.id.color_red).setOnClickListener(this);
        colorPicker.findViewById(R.id.color_yellow).setOnClickListener(this);
        colorPicker.findViewById(R.id.color_purple).setOnClickListener(this);
        colorPicker.findViewById(R.id.color_cyan).setOnClickListener(this);
        return colorPicker;
    }

    @Override
    public void onClick(View v) {
        // Stays 0 when the clicked id matches no case. The index comes from this switch, not from
        // the order the swatches were wired above: purple gives 1, black gives 5, gray gives 9.
        int currentColorIndex = 0;
        switch (v.getId()) {
            case R.id.color_purple:
                currentColorIndex = 1;
                break;
            case R.id.color_green:
                currentColorIndex = 2;
                break;
            case R.id.color_red:
                currentColorIndex = 3;
                break;
            case R.id.color_yellow:
                currentColorIndex = 4;
                break;
            case R.id.color_black:
                currentColorIndex = 5;
                break;
            case R.id.color_orange:
                currentColorIndex = 6;
                break;
            case R.id.color_brown:
                currentColorIndex = 7;
                break;
            case R.id.color_cyan:
                currentColorIndex = 8;
                break;
            case R.id.color_gray:
                currentColorIndex = 9;
                break;
        }
        // The listener runs before the dialog closes. A dialog re-created after rotation has none.
        if (listener != null) {
            listener.onColourChanged(currentColorIndex);
        }
        // Every tap closes the dialog once the listener call has returned, whatever index was
        // chosen.
        dismiss();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gets 1 to 9 for the known swatches and 0 for any other view.
     */
    public interface OnColourSelected {
        void onColourChanged(int index);
    }
}
