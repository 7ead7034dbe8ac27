// Stand-in for the PDF SDK's affine matrix (com.pdftron.common.Matrix2D): the six numbers
// a b c d h v of a PDF transformation, kept as given.
package com.pdftron.common;

public class Matrix2D {

    private final double a, b, c, d, h, v;

    public Matrix2D() {
        this(1, 0, 0, 1, 0, 0);
    }

    public Matrix2D(double a, double b, double c, double d, double h, double v) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.h = h;
        this.v = v;
    }

    public double getA() { return a; }

    public double getB() { return b; }

    public double getC() { return c; }

    public double getD() { return d; }

    public double getH() { return h; }

    public double getV() { return v; }

    @Override
    public String toString() {
        return a + " " + b + " " + c + " " + d + " " + h + " " + v;
    }
}
