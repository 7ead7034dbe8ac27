// Stand-in for the PDF SDK's tool manager (com.soldebex.pdf.tools.ToolManager): it is attached to a
// PDFViewCtrl, holds the current tool and the viewer options the project sets, and hands touch
// events first to a PreToolManagerListener. No tool UI is drawn.
package com.soldebex.pdf.tools;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.soldebex.pdf.PDFViewCtrl;

public class ToolManager {

    /** The modes a tool can be in. */
    public enum ToolMode {
        PAN, ANNOT_EDIT, FORM_FILL, TEXT_CREATE, INK_CREATE, SIGNATURE, TEXT_SELECT
    }

    /** A tool of the manager. */
    public interface Tool {
        ToolMode getToolMode();
    }

    /** Gets touch and key events before the current tool; returning true consumes the event. */
    public interface PreToolManagerListener {
        boolean onSingleTapConfirmed(MotionEvent e);

        boolean onMove(MotionEvent e1, MotionEvent e2, float x_dist, float y_dist);

        boolean onDown(MotionEvent e);

        boolean onUp(MotionEvent e, PDFViewCtrl.PriorEventMode priorEventMode);

        boolean onScaleBegin(float x, float y);

        boolean onScale(float x, float y);

        boolean onScaleEnd(float x, float y);

        boolean onLongPress(MotionEvent e);

        void onScrollChanged(int l, int t, int oldl, int oldt);

        boolean onDoubleTap(MotionEvent e);

        boolean onKeyUp(int keyCode, KeyEvent event);
    }

    /** A tool that only records its mode (the stand-in draws nothing). */
    private static final class ModeTool implements Tool {
        private final ToolMode mode;

        ModeTool(ToolMode mode) {
            this.mode = mode;
        }

        @Override
        public ToolMode getToolMode() {
            return mode;
        }
    }

    private final PDFViewCtrl pdfViewCtrl;
    private Tool tool;
    private PreToolManagerListener preToolManagerListener;
    private boolean showRotateHandle = true;
    private boolean builtInPageNumberIndicatorVisible = true;
    private boolean moveAnnotationBetweenPages;

    public ToolManager(PDFViewCtrl pdfViewCtrl) {
        this.pdfViewCtrl = pdfViewCtrl;
        this.tool = createDefaultTool();
    }

    public PDFViewCtrl getPDFViewCtrl() {
        return pdfViewCtrl;
    }

    /** The default tool pans the document. */
    public Tool createDefaultTool() {
        return new ModeTool(ToolMode.PAN);
    }

    public Tool createTool(ToolMode mode, Tool current) {
        return new ModeTool(mode);
    }

    public void setTool(Tool tool) {
        this.tool = tool != null ? tool : createDefaultTool();
    }

    public Tool getTool() {
        return tool;
    }

    public void setPreToolManagerListener(PreToolManagerListener listener) {
        this.preToolManagerListener = listener;
    }

    public PreToolManagerListener getPreToolManagerListener() {
        return preToolManagerListener;
    }

    public void setShowRotateHandle(boolean show) {
        this.showRotateHandle = show;
    }

    public boolean isShowRotateHandle() {
        return showRotateHandle;
    }

    public void setBuiltInPageNumberIndicatorVisible(boolean visible) {
        this.builtInPageNumberIndicatorVisible = visible;
    }

    public boolean isBuiltInPageNumberIndicatorVisible() {
        return builtInPageNumberIndicatorVisible;
    }

    public void setMoveAnnotationBetweenPages(boolean move) {
        this.moveAnnotationBetweenPages = move;
    }

    public boolean isMoveAnnotationBetweenPages() {
        return moveAnnotationBetweenPages;
    }
}
