/*
 * Drives the date-format screen's ink picker under Robolectric. It opens the picker from its
 * button, taps a swatch in the dialog fragment tagged color_picker, and reads the resulting colour
 * from the date TextView. The second test recreates the screen while the picker is open and checks
 * that a tap in the restored dialog still removes it.
 */
package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.zalvetra.zenvirel.dialogs.ColorPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The date style screen's ink picker: the colour tapped in the picker is the colour that the date
 * takes, for each of the picker's ten colours.
 */
@RunWith(RobolectricTestRunner.class)
public class DateFormatInkColourTest {

    @Test
    public void theTappedInkIsTheDatesColour() {
        FakeAndroidKeyStore.install();
        DateFormat screen = Robolectric.buildActivity(DateFormat.class).setup().get();
        TextView date = screen.findViewById(R.id.picked_date);
        int[] swatches = {R.id.color_blue, R.id.color_purple, R.id.color_green, R.id.color_red, R.id.color_yellow,
                R.id.color_black, R.id.color_orange, R.id.color_brown, R.id.color_cyan, R.id.color_gray};
        // Runs parallel to swatches: entry i is the opaque ARGB colour expected after tapping
        // swatch i.
        int[] colours = {0xFF0000FF, 0xFF800080, 0xFF008000, 0xFFFF0000, 0xFFFFFF00,
                0xFF000000, 0xFFFFA500, 0xFF8B4513, 0xFF00FFFF, 0xFF808080};
        for (int i = 0; i < swatches.length; i++) {
            // The picker is reopened on every pass, since a swatch tap closes it, as the rotation
            // test also checks.
            screen.findViewById(R.id.change_ink_format).performClick();
            // Idling the main looper lets the fragment transaction commit, so findFragmentByTag
            // can see the dialog.
            ShadowLooper.idleMainLooper();
            ColorPickerDialog picker = (ColorPickerDialog) screen.getFragmentManager().findFragmentByTag("color_picker");
            picker.getDialog().findViewById(swatches[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("swatch " + i, colours[i], date.getCurrentTextColor());
        }
    }

    @Test
    public void theInkPickerOpenAcrossARotationStillCloses() {
        FakeAndroidKeyStore.install();
        ActivityController<DateFormat> controller = Robolectric.buildActivity(DateFormat.class).setup();
        controller.get().findViewById(R.id.change_ink_format).performClick();
        ShadowLooper.idleMainLooper();
        // recreate destroys and rebuilds the activity as a configuration change does, and the
        // fragment manager restores the open picker into the new instance.
        DateFormat screen = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        ColorPickerDialog picker = (ColorPickerDialog) screen.getFragmentManager().findFragmentByTag("color_picker");
        picker.getDialog().findViewById(R.id.color_red).performClick();
        ShadowLooper.idleMainLooper();
        // The restored picker must still dismiss itself when tapped, leaving no fragment under its
        // tag.
        assertNull(screen.getFragmentManager().findFragmentByTag("color_picker"));
    }
}
