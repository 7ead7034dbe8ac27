// Stand-in for the PDF SDK's annotation edit tool (com.pdftron.pdf.tools.AnnotEdit): the tool of
// mode ANNOT_EDIT that works on the manager's selected annotation. It redraws it after a change,
// offers its quick menu to the QuickMenuListener and copies it onto other pages. No handles or
// menus are drawn.
package com.pdftron.pdf.tools;

import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.Annot;
import com.pdftron.pdf.PDFDoc;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.Page;
import com.pdftron.sdf.Obj;

import java.util.ArrayList;
import java.util.Map;

public class AnnotEdit implements ToolManager.Tool {

    /** Told when a copy ends: error is null on success; created holds the new annotations' objects. */
    public interface CopyCallback {
        void onCopyDone(String error, ArrayList<Obj> created);
    }

    private final ToolManager toolManager;

    public AnnotEdit(ToolManager toolManager) {
        this.toolManager = toolManager;
    }

    @Override
    public ToolManager.ToolMode getToolMode() {
        return ToolManager.ToolMode.ANNOT_EDIT;
    }

    /** Redraws the selected annotation (after its rect, contents or flags changed). */
    public void updateAnnot() throws PDFNetException {
        Annot annot = toolManager.getSelectedAnnot();
        PDFViewCtrl ctrl = toolManager.getPDFViewCtrl();
        if (annot != null && ctrl != null) {
            ctrl.update(annot, toolManager.getSelectedAnnotPageNum());
        }
    }

    /** The text of the selected annotation changed: its appearance is rebuilt and redrawn. */
    public void updateText() throws PDFNetException {
        refreshSelected();
    }

    /** The colour of the selected annotation changed: its appearance is rebuilt and redrawn. */
    public void updateColor() throws PDFNetException {
        refreshSelected();
    }

    /**
     * Offers the quick menu of the selected annotation to the QuickMenuListener; when the listener
     * does not take it over, the menu counts as shown.
     */
    public void showMenu() {
        Annot annot = toolManager.getSelectedAnnot();
        if (annot == null) {
            return;
        }
        QuickMenu menu = new QuickMenu(toolManager);
        ToolManager.QuickMenuListener listener = toolManager.getQuickMenuListener();
        if (listener == null || !listener.onShowQuickMenu(menu, annot)) {
            menu.show();
        }
    }

    /**
     * Copies the selected annotation onto every other page (copyToAll) or onto destPage only, at
     * the same position. refreshView redraws the viewer afterwards. The callback gets null and the
     * new annotations' objects, or the error message and what was created before it.
     */
    public void addAnnotationToAllPages(Boolean refreshView, boolean copyToAll, int destPage, CopyCallback callback) {
        ArrayList<Obj> created = new ArrayList<>();
        String error = null;
        Annot annot = toolManager.getSelectedAnnot();
        PDFViewCtrl ctrl = toolManager.getPDFViewCtrl();
        PDFDoc doc = ctrl != null ? ctrl.getDoc() : null;
        if (annot == null || doc == null) {
            error = "No annotation is selected";
        } else {
            try {
                int sourcePage = toolManager.getSelectedAnnotPageNum();
                int pageCount = doc.getPageCount();
                for (int pageNum = 1; pageNum <= pageCount; pageNum++) {
                    if (pageNum == sourcePage || (!copyToAll && pageNum != destPage)) {
                        continue;
                    }
                    Page page = doc.getPage(pageNum);
                    Obj copy = copyOf(annot.getSDFObj());
                    page.annotPushBack(new Annot(copy));
                    created.add(copy);
                }
                doc.setModified();
                if (Boolean.TRUE.equals(refreshView)) {
                    ctrl.update(true);
                }
            } catch (PDFNetException e) {
                error = e.getMessage() != null ? e.getMessage() : "The annotation could not be copied";
            }
        }
        if (callback != null) {
            callback.onCopyDone(error, created);
        }
    }

    private void refreshSelected() throws PDFNetException {
        Annot annot = toolManager.getSelectedAnnot();
        if (annot != null) {
            annot.refreshAppearance();
        }
        updateAnnot();
    }

    /** A new dictionary with the same entries except the page link (set when it is placed). */
    private static Obj copyOf(Obj source) {
        Obj copy = Obj.createDict();
        for (Map.Entry<String, Obj> entry : source.getEntries().entrySet()) {
            if (!"P".equals(entry.getKey())) {
                copy.put(entry.getKey(), entry.getValue());
            }
        }
        return copy;
    }
}
