package app.documentdetail;

import collections.IndexedValue;

import app.util2.Intrinsics;
import app.util2.SignatureStampCallback;

import functions.ErrorHandler;

/**
 * Formats one indexed attachment name as a 1-based numbered line. For example, index 0 with
 * "a.pdf" gives "1. a.pdf".
 */
final class IndexedLineFormatter extends SignatureStampCallback implements ErrorHandler {
    public static final IndexedLineFormatter INSTANCE = new IndexedLineFormatter();

    IndexedLineFormatter() {
        super(1);
    }

    public final CharSequence format(IndexedValue it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return (it.getIndex() + 1) + ". " + ((String) it.getValue());
    }

    @Override
    public Object invoke(Object obj) {
        // The value is cast to String, so a non-String element throws ClassCastException.
        return format((IndexedValue) obj);
    }
}
