// Stand-in for the PDF SDK's tool manager (com.pdftron.pdf.tools.ToolManager): it is attached to a
// PDFViewCtrl, holds the current tool and the viewer options the project sets, and hands touch
// events first to a PreToolManagerListener. No tool UI is drawn.
package com.pdftron.pdf.tools;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.pdftron.pdf.Annot;
import com.pdftron.pdf.PDFViewCtrl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ToolManager {

    /** The modes a tool can be in. */
    public enum ToolMode {
        PAN, ANNOT_EDIT, FORM_FILL, TEXT_CREATE, INK_CREATE, SIGNATURE, TEXT_SELECT
    }

    /** A tool of the manager. */
    public interface Tool {
        ToolMode getToolMode();

        /** Called before the tool is replaced; a tool with an open editor commits or drops it here. */
        default void onClose() {
        }

        /** A tap handed to the tool; true when the tool used it. */
        default boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }
    }

    /** Told when the current tool is replaced. */
    public interface ToolChangedListener {
        void toolChanged(Tool newTool, Tool oldTool);
    }

    /** Gets fling events before the viewer; returning true consumes them. */
    public interface PreFlingListener {
        boolean onFling(MotionEvent e);

        boolean onFlingStop();
    }

    /** Told when the form-fill tool selects a form field's widget, or lets it go. */
    public interface FormFillSelectionListener {
        void onFormFieldSelected(Annot annot);

        void onFormFieldUnSelected();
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
    private final List<ToolChangedListener> toolChangedListeners = new ArrayList<>();
    private final java.util.Set<ToolMode> disabledToolModes = java.util.EnumSet.noneOf(ToolMode.class);
    private PreFlingListener preFlingListener;
    private FormFillSelectionListener formFillSelectionListener;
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

    /** ANNOT_EDIT gives an AnnotEdit working on the selected annotation; other modes only record their mode. */
    public Tool createTool(ToolMode mode, Tool current) {
        if (disabledToolModes.contains(mode)) {
            return createDefaultTool();
        }
        if (mode == ToolMode.FORM_FILL) {
            return new FormFill(this);
        }
        return mode == ToolMode.ANNOT_EDIT ? new AnnotEdit(this) : new ModeTool(mode);
    }

    /** Sets the current tool and tells the ToolChangedListeners (new tool first, then the old one). */
    public void setTool(Tool tool) {
        Tool oldTool = this.tool;
        this.tool = tool != null ? tool : createDefaultTool();
        for (ToolChangedListener l : new ArrayList<>(toolChangedListeners)) {
            l.toolChanged(this.tool, oldTool);
        }
    }

    public void addToolChangedListener(ToolChangedListener listener) {
        if (listener != null && !toolChangedListeners.contains(listener)) {
            toolChangedListeners.add(listener);
        }
    }

    public void removeToolChangedListener(ToolChangedListener listener) {
        toolChangedListeners.remove(listener);
    }

    public void setPreFlingListener(PreFlingListener listener) {
        this.preFlingListener = listener;
    }

    public PreFlingListener getPreFlingListener() {
        return preFlingListener;
    }

    public void setFormFillSelectionListener(FormFillSelectionListener listener) {
        this.formFillSelectionListener = listener;
    }

    public FormFillSelectionListener getFormFillSelectionListener() {
        return formFillSelectionListener;
    }

    /** The given modes can no longer be created: createTool gives the default tool for them. */
    public void disableToolMode(ToolMode[] modes) {
        if (modes != null) {
            java.util.Collections.addAll(disabledToolModes, modes);
        }
    }

    public boolean isToolModeDisabled(ToolMode mode) {
        return disabledToolModes.contains(mode);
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

    /** Told when an annotation is selected or unselected; may take over its handling or dialogs. */
    public interface BasicAnnotationListener {
        void onAnnotationSelected(Annot annot, int pageNum);

        void onAnnotationUnselected();

        boolean onInterceptAnnotationHandling(Annot annot, Bundle extra, ToolMode toolMode);

        boolean onInterceptDialog(AlertDialog dialog);
    }

    /** Told about the quick menu over a selected annotation; returning true handles the event. */
    public interface QuickMenuListener {
        boolean onQuickMenuClicked(QuickMenuItem menuItem);

        boolean onShowQuickMenu(QuickMenu quickMenu, Annot annot);

        void onQuickMenuShown();

        void onQuickMenuDismissed();
    }

    /** Told when annotations (with their page numbers) are added, modified or removed. */
    public interface AnnotationModificationListener {
        void onAnnotationsAdded(Map<Annot, Integer> annots);

        void onAnnotationsPreModify(Map<Annot, Integer> annots);

        void onAnnotationsModified(Map<Annot, Integer> annots, Bundle extra);

        void onAnnotationsPreRemove(Map<Annot, Integer> annots);

        void onAnnotationsRemoved(Map<Annot, Integer> annots);

        void onAnnotationsRemovedOnPage(int pageNum);

        void annotationsCouldNotBeAdded(String errorMessage);
    }

    private BasicAnnotationListener basicAnnotationListener;
    private QuickMenuListener quickMenuListener;
    private final List<AnnotationModificationListener> annotationModificationListeners = new ArrayList<>();
    private Annot selectedAnnot;
    private int selectedAnnotPageNum = -1;
    private boolean textFieldCustomAppearanceEnabled;

    public void setBasicAnnotationListener(BasicAnnotationListener listener) {
        this.basicAnnotationListener = listener;
    }

    public void setQuickMenuListener(QuickMenuListener listener) {
        this.quickMenuListener = listener;
    }

    public QuickMenuListener getQuickMenuListener() {
        return quickMenuListener;
    }

    public void addAnnotationModificationListener(AnnotationModificationListener listener) {
        if (listener != null && !annotationModificationListeners.contains(listener)) {
            annotationModificationListeners.add(listener);
        }
    }

    public void removeAnnotationModificationListener(AnnotationModificationListener listener) {
        annotationModificationListeners.remove(listener);
    }

    /** The top-most annotation under the screen point (x, y) of the viewer, or null. */
    public Annot getAnnotationAt(int x, int y) {
        return pdfViewCtrl != null ? pdfViewCtrl.getAnnotationAt(x, y) : null;
    }

    /** Selects annot on pageNum and tells the BasicAnnotationListener. */
    public void selectAnnot(Annot annot, int pageNum) {
        selectedAnnot = annot;
        selectedAnnotPageNum = pageNum;
        if (basicAnnotationListener != null) {
            basicAnnotationListener.onAnnotationSelected(annot, pageNum);
        }
    }

    public Annot getSelectedAnnot() {
        return selectedAnnot;
    }

    /** The page of the selected annotation; -1 when nothing is selected. */
    public int getSelectedAnnotPageNum() {
        return selectedAnnot != null ? selectedAnnotPageNum : -1;
    }

    /** Whether text fields get the app's own appearance instead of the default one. */
    public void setTextFieldCustomAppearanceEnabled(boolean enabled) {
        this.textFieldCustomAppearanceEnabled = enabled;
    }

    public boolean isTextFieldCustomAppearanceEnabled() {
        return textFieldCustomAppearanceEnabled;
    }

    /** Clears the selection and tells the BasicAnnotationListener when something was selected. */
    public void deselectAll() {
        if (selectedAnnot == null) {
            return;
        }
        selectedAnnot = null;
        if (basicAnnotationListener != null) {
            basicAnnotationListener.onAnnotationUnselected();
        }
    }

    public void raiseAnnotationsAddedEvent(Map<Annot, Integer> annots) {
        for (AnnotationModificationListener l : new ArrayList<>(annotationModificationListeners)) {
            l.onAnnotationsAdded(annots);
        }
    }

    public void raiseAnnotationsPreModifyEvent(Map<Annot, Integer> annots) {
        for (AnnotationModificationListener l : new ArrayList<>(annotationModificationListeners)) {
            l.onAnnotationsPreModify(annots);
        }
    }

    public void raiseAnnotationsModifiedEvent(Map<Annot, Integer> annots, Bundle extra) {
        for (AnnotationModificationListener l : new ArrayList<>(annotationModificationListeners)) {
            l.onAnnotationsModified(annots, extra);
        }
    }

    public void raiseAnnotationsPreRemoveEvent(Map<Annot, Integer> annots) {
        for (AnnotationModificationListener l : new ArrayList<>(annotationModificationListeners)) {
            l.onAnnotationsPreRemove(annots);
        }
    }

    /** Tells the listeners annots were removed; a removed selection is cleared first. */
    public void raiseAnnotationsRemovedEvent(Map<Annot, Integer> annots) {
        if (selectedAnnot != null && annots != null && annots.containsKey(selectedAnnot)) {
            deselectAll();
        }
        for (AnnotationModificationListener l : new ArrayList<>(annotationModificationListeners)) {
            l.onAnnotationsRemoved(annots);
        }
    }
}
