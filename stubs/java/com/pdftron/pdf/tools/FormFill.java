// Stand-in for the PDF SDK's form-fill tool (com.pdftron.pdf.tools.FormFill): the tool of mode
// FORM_FILL. A tap on a form field's widget selects it (FormFillSelectionListener); text given by
// the app goes into the selected field; closing the tool lets the field go. No editor is drawn.
package com.pdftron.pdf.tools;

import android.view.MotionEvent;

import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.Annot;
import com.pdftron.pdf.Field;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.annots.Widget;

public class FormFill implements ToolManager.Tool {

    private final ToolManager toolManager;
    private Widget selectedWidget;

    public FormFill(ToolManager toolManager) {
        this.toolManager = toolManager;
    }

    @Override
    public ToolManager.ToolMode getToolMode() {
        return ToolManager.ToolMode.FORM_FILL;
    }

    /** Selects the widget under the tap; a tap beside every widget lets the selection go. */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        PDFViewCtrl ctrl = toolManager.getPDFViewCtrl();
        Annot annot = ctrl != null ? ctrl.getAnnotationAt((int) (e.getX() + 0.5), (int) (e.getY() + 0.5)) : null;
        boolean isWidget;
        try {
            isWidget = annot != null && annot.getType() == Annot.e_Widget;
        } catch (PDFNetException ex) {
            isWidget = false;
        }
        if (isWidget) {
            selectedWidget = new Widget(annot);
            ToolManager.FormFillSelectionListener listener = toolManager.getFormFillSelectionListener();
            if (listener != null) {
                listener.onFormFieldSelected(annot);
            }
            return true;
        }
        unselect();
        return false;
    }

    @Override
    public void onClose() {
        unselect();
    }

    /** Puts text into the selected field (as the field's value) and redraws it; nothing without a selection. */
    public void addSuggestionText(String text) throws PDFNetException {
        if (selectedWidget == null || text == null) {
            return;
        }
        Field field = selectedWidget.getField();
        if (field != null) {
            field.setValue(text);
            field.refreshAppearance();
        }
        PDFViewCtrl ctrl = toolManager.getPDFViewCtrl();
        if (ctrl != null) {
            ctrl.update(selectedWidget, ctrl.getCurrentPage());
        }
    }

    public Widget getSelectedWidget() {
        return selectedWidget;
    }

    private void unselect() {
        if (selectedWidget == null) {
            return;
        }
        selectedWidget = null;
        ToolManager.FormFillSelectionListener listener = toolManager.getFormFillSelectionListener();
        if (listener != null) {
            listener.onFormFieldUnSelected();
        }
    }
}
