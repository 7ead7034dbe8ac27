// Stand-in for the PDF SDK's text field widget (com.pdftron.pdf.annots.TextWidget): its text is
// the field value V.
package com.pdftron.pdf.annots;

import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.Annot;
import com.pdftron.sdf.Obj;

public class TextWidget extends Widget {

    public TextWidget(Obj d) {
        super(d);
    }

    public TextWidget(Annot annot) {
        super(annot);
    }

    public void setText(String text) throws PDFNetException {
        getField().setValue(text);
    }

    public String getText() throws PDFNetException {
        return getField().getValueAsString();
    }
}
