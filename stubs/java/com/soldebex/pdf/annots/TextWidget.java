// Stand-in for the PDF SDK's text field widget (com.soldebex.pdf.annots.TextWidget): its text is
// the field value V.
package com.soldebex.pdf.annots;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Annot;
import com.soldebex.sdf.Obj;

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
