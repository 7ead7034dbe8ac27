// Stand-in for PSPDFKit (com.pspdfkit, not served): the annotation kinds the MID viewer tells apart.
package com.pspdfkit.annotations;

public enum AnnotationType {
    NONE,
    FREETEXT,
    STAMP,
    SQUARE,
    WIDGET
}
