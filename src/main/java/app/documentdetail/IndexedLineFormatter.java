package app.documentdetail;

import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Turns an indexed attachment name into a "<n>. <name>" line.
final class IndexedLineFormatter extends Lambda implements Function1 {
    public static final IndexedLineFormatter INSTANCE = new IndexedLineFormatter();

    IndexedLineFormatter() {
        super(1);
    }

    /**
     * The index is zero-based, so the first attachment becomes "1. <name>". A non-String element
     * throws ClassCastException.
     */
    public final CharSequence invoke(IndexedValue indexedValue) {
        return indexedValue.getIndex() + 1 + ". " + ((String) indexedValue.getValue());
    }

    @Override
    public Object invoke(Object o) {
        return invoke((IndexedValue) o);
    }
}
