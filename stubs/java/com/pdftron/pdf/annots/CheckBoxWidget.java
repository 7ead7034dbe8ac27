// Stand-in for the PDF SDK's check box widget (com.pdftron.pdf.annots.CheckBoxWidget).
package com.pdftron.pdf.annots;

import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.Annot;
import com.pdftron.sdf.Obj;

public class CheckBoxWidget extends Widget {

    public CheckBoxWidget(Obj d) {
        super(d);
    }

    public CheckBoxWidget(Annot annot) {
        super(annot);
    }

    public boolean isChecked() throws PDFNetException {
        Obj as = obj().findObj("AS");
        return as != null && as.getName() != null && !"Off".equals(as.getName());
    }

    public void check(boolean check) throws PDFNetException {
        getField().setValue(check);
    }
}
