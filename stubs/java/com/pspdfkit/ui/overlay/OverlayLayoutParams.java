// Stand-in for PSPDFKit (com.pspdfkit, not served): places an overlay view on a page rect given
// in PDF points; SCALING makes it follow the zoom.
package com.pspdfkit.ui.overlay;

import android.graphics.RectF;
import android.view.ViewGroup;

public class OverlayLayoutParams extends ViewGroup.LayoutParams {

    public enum SizingMode {
        SCALING,
        LAYOUT
    }

    public final RectF pageRect = new RectF();
    public final SizingMode sizingMode;

    public OverlayLayoutParams(RectF pageRect, SizingMode sizingMode) {
        super(WRAP_CONTENT, WRAP_CONTENT);
        this.pageRect.set(pageRect);
        this.sizingMode = sizingMode;
    }
}
