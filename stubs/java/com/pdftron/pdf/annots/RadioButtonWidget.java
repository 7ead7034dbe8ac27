// Stand-in for the PDF SDK's radio button widget (com.pdftron.pdf.annots.RadioButtonWidget): one
// button (a Kid) of a radio group field.
package com.pdftron.pdf.annots;

import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.Annot;
import com.pdftron.pdf.Field;
import com.pdftron.sdf.Obj;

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
