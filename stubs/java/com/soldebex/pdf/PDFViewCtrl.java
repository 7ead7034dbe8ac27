// Stand-in for the PDF SDK's viewer control (com.soldebex.pdf.PDFViewCtrl), as far as the
// compiled files use it: a ViewGroup that converts page points to screen points. It holds no
// document, so every page is placed at the view's bottom-left corner at zoom 1: PDF points map
// one to one onto pixels, y is flipped (PDF y grows upwards) and the scroll offset is taken off.
package com.soldebex.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PDFViewCtrl extends ViewGroup {

    private final double zoom = 1.0;

    public PDFViewCtrl(Context context) {
        super(context);
    }

    public PDFViewCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDFViewCtrl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Screen (view) coordinates of the point (x, y) on page pageNum, as {x, y}. */
    public double[] convPagePtToScreenPt(double x, double y, int pageNum) {
        double screenX = x * zoom - getScrollX();
        double screenY = getHeight() - y * zoom - getScrollY();
        return new double[]{screenX, screenY};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    /** Child views (overlays) are placed at the top-left corner at their measured size. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }
}
