/*
 * A shared one-argument Kotlin function that ignores its integer and returns Unit, filled in for
 * an omitted rationale-dialog cancel handler.
 */
package app.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpIntCallback extends Lambda implements Function1 {
    public static final NoOpIntCallback instance;

    static {
        instance = new NoOpIntCallback();
    }

    NoOpIntCallback() {
        super(1);
    }

    public final void accept(final int p1) {
    }

    @Override
    public Object invoke(Object o) {
        // A non-Number argument throws ClassCastException.
        accept(((Number) o).intValue());
        return Unit.INSTANCE;
    }
}
