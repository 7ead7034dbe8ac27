// Stand-in for the PDF SDK's check box widget (com.soldebex.pdf.annots.CheckBoxWidget).
package com.soldebex.pdf.annots;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Annot;
import com.soldebex.sdf.Obj;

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
