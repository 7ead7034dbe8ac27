/*
 * Formats one IndexedValue holding an attachment name as a one-based numbered line, so index 0
 * with "Contract" gives "1. Contract". The shared INSTANCE is the transform passed to
 * joinToString, and the generic invoke casts its argument and delegates to format.
 */
package app.documentdetail;

import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Turns an indexed attachment name into a "<n>. <name>" line.
final class IndexedLineFormatter extends Lambda implements Function1 {
    public static final IndexedLineFormatter INSTANCE = new IndexedLineFormatter();

    IndexedLineFormatter() {
        super(1);
    }

    public final CharSequence invoke(IndexedValue indexedValue) {
        return indexedValue.getIndex() + 1 + ". " + ((String) indexedValue.getValue());
    }

    public final CharSequence format(IndexedValue it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return (it.getIndex() + 1) + ". " + ((String) it.getValue());
    }

    @Override
    public Object invoke(Object obj) {
        return format((IndexedValue) obj);
    }
}
