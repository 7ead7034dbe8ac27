// Stand-in for PSPDFKit (com.pspdfkit, not served): a width and height in PDF points.
package com.pspdfkit.utils;

public final class Size {

    public final float width;
    public final float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
