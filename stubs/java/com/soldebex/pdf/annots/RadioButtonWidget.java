// Stand-in for the PDF SDK's radio button widget (com.soldebex.pdf.annots.RadioButtonWidget): one
// button (a Kid) of a radio group field.
package com.soldebex.pdf.annots;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.Field;
import com.soldebex.sdf.Obj;

public class RadioButtonWidget extends Widget {

    public RadioButtonWidget(Obj d) {
        super(d);
    }

    public RadioButtonWidget(Annot annot) {
        super(annot);
    }

    public RadioButtonGroup getGroup() throws PDFNetException {
        return new RadioButtonGroup(getField());
    }

    public boolean isEnabled() throws PDFNetException {
        Obj as = obj().findObj("AS");
        return as != null && as.getName() != null && !"Off".equals(as.getName());
    }

    public void enableButton() throws PDFNetException {
        getField().setValue(true);
    }

    public String getOnState() {
        return Field.onState(mObj);
    }
}
