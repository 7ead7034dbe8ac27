// Stand-in for the PDF SDK's content writer (com.pdftron.pdf.ElementWriter): between begin and
// end it collects placed elements; end returns a form XObject dictionary whose Resources name
// each placed XObject and whose Content lists "q <matrix> cm /Name Do Q" for each.
package com.pdftron.pdf;

import com.pdftron.common.PDFNetException;
import com.pdftron.sdf.Obj;

public class ElementWriter {

    private Obj form;
    private StringBuilder content;
    private int count;

    public void begin(PDFDoc doc) throws PDFNetException {
        begin(doc, true);
    }

    public void begin(PDFDoc doc, boolean compress) throws PDFNetException {
        form = Obj.createDict();
        form.putName("Type", "XObject");
        form.putName("Subtype", "Form");
        content = new StringBuilder();
        count = 0;
    }

    public void writePlacedElement(Element element) throws PDFNetException {
        if (form == null) {
            throw new PDFNetException("begin() was not called");
        }
        String name = (element.getType() == Element.e_image ? "Im" : "Fm") + count++;
        form.putDict("Resources").putDict("XObject").put(name, element.getXObject());
        content.append("q ").append(element.getCTM()).append(" cm /").append(name).append(" Do Q\n");
    }

    public Obj end() throws PDFNetException {
        if (form == null) {
            throw new PDFNetException("begin() was not called");
        }
        Obj result = form;
        result.putString("Content", content.toString());
        form = null;
        content = null;
        return result;
    }
}
