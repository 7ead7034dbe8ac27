// Stand-in for the PDF SDK's low-level document (com.pdftron.sdf.SDFDoc): here only its save
// modes, which PDFDoc.save(String, SaveMode, Object) accepts; the stand-in writes every mode as a
// full save through PDFBox.
package com.pdftron.sdf;

public class SDFDoc {

    /** How a document is written; value is the flag the SDK's numeric save takes. */
    public enum SaveMode {
        NO_FLAGS(0), COMPATIBILITY(1), REMOVE_UNUSED(2), INCREMENTAL(4), LINEARIZED(8);

        private final long value;

        SaveMode(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }
}
