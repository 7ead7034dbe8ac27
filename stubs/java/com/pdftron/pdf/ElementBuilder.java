// Stand-in for the PDF SDK's element builder (com.pdftron.pdf.ElementBuilder).
package com.pdftron.pdf;

import com.pdftron.common.Matrix2D;
import com.pdftron.common.PDFNetException;
import com.pdftron.sdf.Obj;

/**
 * Wraps an image's or a form's XObject dictionary in a placed Element.
 */
public class ElementBuilder {

    public Element createImage(Image image, Matrix2D matrix) throws PDFNetException {
        return new Element(Element.e_image, image.getSDFObj(), matrix);
    }

    public Element createForm(Obj form) throws PDFNetException {
        return new Element(Element.e_form, form, new Matrix2D());
    }
}
