// Stand-in for the PDF SDK's colour (com.pdftron.pdf.ColorPt): up to four components in 0..1.
package com.pdftron.pdf;

public class ColorPt {

    private final double[] c = new double[4];

    public ColorPt() {
    }

    public ColorPt(double x, double y, double z) {
        this(x, y, z, 0);
    }

    public ColorPt(double x, double y, double z, double w) {
        c[0] = x;
        c[1] = y;
        c[2] = z;
        c[3] = w;
    }

    public double get(int index) {
        return c[index];
    }

    public void set(int index, double value) {
        c[index] = value;
    }

    /** The colour as an opaque Android ARGB int (the first three components taken as RGB). */
    public int toArgb() {
        int r = (int) Math.round(Math.max(0, Math.min(1, c[0])) * 255);
        int g = (int) Math.round(Math.max(0, Math.min(1, c[1])) * 255);
        int b = (int) Math.round(Math.max(0, Math.min(1, c[2])) * 255);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    @Override
    public String toString() {
        return c[0] + " " + c[1] + " " + c[2];
    }
}
