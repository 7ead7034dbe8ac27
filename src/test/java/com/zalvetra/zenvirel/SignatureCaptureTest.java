/*
 * Drives SignaturePadInk directly, with no activity. The pad is measured and laid out at 400×200,
 * fed synthetic MotionEvents, then checked through its path, crop bounds and transparent bitmap.
 * NATIVE graphics mode renders real pixels, which lets hasInk detect drawn ink. A second test maps
 * the signature_color element of a settings XML to a colour index. A third checks
 * DateAnnotationFragment's static pattern lookup and the static selected index it updates.
 */
package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Drawing on the ink pad: strokes fill the path and the picture, the crop box follows the touch
 * points, the ink comes from the settings, and erasing empties the pad. Date fields map the
 * format shown in the settings to its pattern.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureCaptureTest {

    /**
     * The down time is 0 and the meta state is 0. recycle hands the event back to the pool once
     * the view has handled it.
     */
    private static void touch(View view, int action, float x, float y, long time) {
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /**
     * Scans every pixel and returns true at the first one with non-zero alpha. A fully transparent
     * bitmap makes it read every pixel and return false.
     */
    private static boolean hasInk(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void strokesFillThePadAndItsCropBoxUntilErased() {
        Context context = RuntimeEnvironment.getApplication();
        SignaturePadInk pad = new SignaturePadInk(context, null);
        // Exact specs give the pad a fixed 400×200 size. layout then places it at the origin, so
        // touch coordinates match pad pixels.
        pad.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 400, 200);
        assertTrue(pad.isEmpty());

        long t = SystemClock.uptimeMillis();
        // Four points 20 ms apart. The x values run 50, 120, 180, 200 and the y values 60, 90, 40,
        // 100, so the crop box must span x 50–200 and y 40–100. The highest point, y 40, comes
        // from a move rather than the down or up.
        touch(pad, MotionEvent.ACTION_DOWN, 50, 60, t);
        touch(pad, MotionEvent.ACTION_MOVE, 120, 90, t + 20);
        touch(pad, MotionEvent.ACTION_MOVE, 180, 40, t + 40);
        touch(pad, MotionEvent.ACTION_UP, 200, 100, t + 60);

        assertFalse(pad.isEmpty());
        assertTrue(pad.hasDrawn);
        assertFalse(pad.getPath().isEmpty());
        assertEquals(50, pad.minX);
        assertEquals(200, pad.maxX);
        assertEquals(40, pad.minY);
        assertEquals(100, pad.maxY);
        Bitmap picture = pad.getTransparentSignatureBitmap();
        assertNotNull(picture);
        assertTrue(hasInk(picture));

        // Choosing colour index 2 sets the pad's colour-changed flag.
        pad.setPaintColor(2);
        assertTrue(pad.hasColorChanged);

        pad.clearSignature();
        assertTrue(pad.isEmpty());
        assertFalse(pad.hasDrawn);
        assertFalse(hasInk(pad.getTransparentSignatureBitmap()));
        // The reset puts minX at 9999 and maxX at 0, each beyond the 0–400 pad on the far side.
        pad.resetCropParams();
        assertEquals(9999, pad.minX);
        assertEquals(0, pad.maxX);
    }

    @Test
    public void inkIsReadFromTheSignatureColourSetting() {
        String red = "<settings><default_settings><signature_color>Red</signature_color></default_settings></settings>";
        String blue = "<settings><default_settings><signature_color>blue</signature_color></default_settings></settings>";
        String other = "<settings><default_settings><signature_color>Green</signature_color></default_settings></settings>";
        // "Red" maps to 2 and "blue" to 0, so both capitalised and lower-case names match. Any
        // other colour, and an empty string, give index 1.
        assertEquals(2, SignaturePadInk.colorIndexFromSettings(red));
        assertEquals(0, SignaturePadInk.colorIndexFromSettings(blue));
        assertEquals(1, SignaturePadInk.colorIndexFromSettings(other));
        assertEquals(1, SignaturePadInk.colorIndexFromSettings(""));
    }

    @Test
    public void dateFormatsShownInTheSettingsMapToTheirPatterns() {
        // The selected index is static, so it is reset so that the values checked below come from
        // this test.
        DateAnnotationFragment.indexOfSelectedFormat = -1;
        // "MM/DD/YYYY" maps to "MM/dd/yyyy" and stores index 2.
        assertEquals("MM/dd/yyyy", DateAnnotationFragment.findSuitablePattern("MM/DD/YYYY"));
        assertEquals(2, DateAnnotationFragment.indexOfSelectedFormat);
        // Surrounding spaces are tolerated. "DD.MM.YY" maps to "dd.MM.yy" at index 8.
        assertEquals("dd.MM.yy", DateAnnotationFragment.findSuitablePattern(" DD.MM.YY "));
        assertEquals(8, DateAnnotationFragment.indexOfSelectedFormat);
        // an unknown text gives the first pattern and keeps the index
        assertEquals("dd/MM/yy", DateAnnotationFragment.findSuitablePattern("mm-dd"));
        assertEquals(8, DateAnnotationFragment.indexOfSelectedFormat);
        // The index lookup gives 0 for unknown text, the same first pattern that
        // findSuitablePattern falls back to.
        assertEquals(0, DateAnnotationFragment.findSuitablePatternIndex("mm-dd"));
        assertEquals(6, DateAnnotationFragment.findSuitablePatternIndex("DD MMMM YYYY"));
    }
}
