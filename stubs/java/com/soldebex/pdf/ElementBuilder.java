// Stand-in for the PDF SDK's element builder (com.soldebex.pdf.ElementBuilder).
package com.soldebex.pdf;

import com.soldebex.common.Matrix2D;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;

public class ElementBuilder {

    public Element createImage(Image image, Matrix2D matrix) throws PDFNetException {
        return new Element(Element.e_image, image.getSDFObj(), matrix);
    }

    public Element createForm(Obj form) throws PDFNetException {
        return new Element(Element.e_form, form, new Matrix2D());
    }
}
