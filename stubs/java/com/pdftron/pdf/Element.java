// Stand-in for the PDF SDK's content element (com.pdftron.pdf.Element): an image or a form
// XObject placed with a matrix.
package com.pdftron.pdf;

import com.pdftron.common.Matrix2D;
import com.pdftron.sdf.Obj;

public class Element {

    public static final int e_image = 6;
    public static final int e_form = 9;

    private final int type;
    private final Obj xObject;
    private final Matrix2D matrix;

    Element(int type, Obj xObject, Matrix2D matrix) {
        this.type = type;
        this.xObject = xObject;
        this.matrix = matrix;
    }

    public int getType() {
        return type;
    }

    public Obj getXObject() {
        return xObject;
    }

    public Matrix2D getCTM() {
        return matrix;
    }
}
