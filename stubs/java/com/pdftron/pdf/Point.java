// Stand-in for the PDF SDK's point (com.pdftron.pdf.Point): x and y in page space.
package com.pdftron.pdf;

public class Point {

    public double x;
    public double y;

    public Point() {
    }

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "Point(" + x + ", " + y + ")";
    }
}
