// Stand-in for the PDF SDK's set of changed annotations (com.pdftron.pdf.ViewChangeCollection),
// returned by field value changes so the viewer can redraw them.
package com.pdftron.pdf;

import java.util.ArrayList;
import java.util.List;

public class ViewChangeCollection {

    private final List<Annot> changed = new ArrayList<>();

    public void add(Annot annot) {
        changed.add(annot);
    }

    public List<Annot> getChanged() {
        return changed;
    }
}
