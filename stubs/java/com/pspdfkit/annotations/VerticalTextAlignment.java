// Stand-in for PSPDFKit (com.pspdfkit, not served): where text sits vertically in its box.
package com.pspdfkit.annotations;

public enum VerticalTextAlignment {
    TOP,
    CENTER,
    BOTTOM
}
