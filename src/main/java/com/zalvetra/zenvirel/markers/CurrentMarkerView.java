package com.zalvetra.zenvirel.markers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.Rect;

/**
 * The highlight that marks the field the signer is at; placed over the same page rectangle as the
 * field's MarkerView.
 */
public class CurrentMarkerView extends FrameLayout {

    public CurrentMarkerView(Context context) {
        super(context);
    }

    public CurrentMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrentMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRect(PDFViewCtrl pdfViewCtrl, Rect rect, int pageNumber) {
        MarkerView.MarkerPlacement.place(this, pdfViewCtrl, rect, pageNumber);
    }
}
