package com.zalvetra.zenvirel.markers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.Rect;
import com.zalvetra.zenvirel.R;

/**
 * The overlay drawn over a form field on the PDF page: a label (the field's title or value) on a
 * background that shows whose field it is. setRect places it over a rectangle in page space.
 */
public class MarkerView extends FrameLayout {

    private TextView textView;

    public MarkerView(Context context) {
        super(context);
    }

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = findViewById(R.id.text_view);
    }

    private TextView label() {
        if (textView == null) {
            textView = findViewById(R.id.text_view);
        }
        return textView;
    }

    public void setTvBackground(Drawable drawable) {
        TextView label = label();
        if (label != null) {
            label.setBackground(drawable);
        } else {
            setBackground(drawable);
        }
    }

    public void setText(CharSequence text) {
        TextView label = label();
        if (label != null) {
            label.setText(text);
        }
    }

    public CharSequence getText() {
        TextView label = label();
        return label != null ? label.getText() : "";
    }

    /** Sizes and moves this view over the page rectangle rect of page pageNumber. */
    public void setRect(PDFViewCtrl pdfViewCtrl, Rect rect, int pageNumber) {
        MarkerPlacement.place(this, pdfViewCtrl, rect, pageNumber);
    }

    /** Turns a page rectangle into view bounds through the viewer's page-to-screen conversion. */
    static final class MarkerPlacement {

        private MarkerPlacement() {
        }

        static int[] screenBounds(PDFViewCtrl pdfViewCtrl, Rect rect, int pageNumber) {
            double[] p1 = pdfViewCtrl.convPagePtToScreenPt(rect.getX1(), rect.getY1(), pageNumber);
            double[] p2 = pdfViewCtrl.convPagePtToScreenPt(rect.getX2(), rect.getY2(), pageNumber);
            int left = (int) Math.round(Math.min(p1[0], p2[0]) + pdfViewCtrl.getScrollX());
            int top = (int) Math.round(Math.min(p1[1], p2[1]) + pdfViewCtrl.getScrollY());
            int right = (int) Math.round(Math.max(p1[0], p2[0]) + pdfViewCtrl.getScrollX());
            int bottom = (int) Math.round(Math.max(p1[1], p2[1]) + pdfViewCtrl.getScrollY());
            return new int[]{left, top, right, bottom};
        }

        static void place(android.view.View view, PDFViewCtrl pdfViewCtrl, Rect rect, int pageNumber) {
            int[] b = screenBounds(pdfViewCtrl, rect, pageNumber);
            int width = b[2] - b[0];
            int height = b[3] - b[1];
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }
            view.setLayoutParams(params);
            // The viewer lays its overlays out at its top-left corner; the offset moves this one.
            view.setTranslationX(b[0]);
            view.setTranslationY(b[1]);
        }
    }
}
