// Stand-in for the PDF SDK's exception (com.pdftron.common.PDFNetException): thrown by the
// engine's document, page and annotation calls. Unchecked here, so that the decompiled callers
// that catch it around calls which do not declare it, and those that do not declare it, compile.
package com.pdftron.common;

public class PDFNetException extends RuntimeException {

    public PDFNetException() {
        super();
    }

    public PDFNetException(String message) {
        super(message);
    }
}
