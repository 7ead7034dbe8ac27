package com.zalvetra.zenvirel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Superclass for the canvases the older signature screen draws on. On top of the drawing view's
 * crop box it tracks whether the ink colour was changed, and it states the pad API in the older
 * names: isCanvasClear, clear and resetCropParams. The newer names of SignatureDrawView are
 * answered through them.
 */
public abstract class SignatureViewParent extends SignatureDrawView {

    /** Stroke width of the pad's pen in pixels; half of it is the margin kept when cropping. */
    protected float penStrokeWidth = 6f;

    /** True once setPaintColor has changed the ink since the pad was shown. */
    public boolean hasColorChanged = false;

    protected SignatureViewParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract boolean isCanvasClear();

    public abstract void clear();

    public abstract void resetCropParams();

    @Override
    public void clearSignature() {
        clear();
        hasDrawn = false;
    }

    @Override
    public boolean isEmpty() {
        return isCanvasClear();
    }

    /** Keeps the state that something has been drawn, even after the stroke path is reset. */
    @Override
    public void saveSignature() {
        if (!getPath().isEmpty()) {
            hasDrawn = true;
        }
    }

    @Override
    public float getHalfStrokeWidth() {
        return penStrokeWidth / 2f;
    }
}
