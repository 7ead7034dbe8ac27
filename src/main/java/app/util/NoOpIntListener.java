/*
 * A shared one-argument Kotlin function that ignores its integer and returns Unit, filled in for
 * an omitted settings-dialog negative handler.
 */
package app.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpIntListener extends Lambda implements Function1 {

    public static final NoOpIntListener instance = new NoOpIntListener();

    NoOpIntListener() {
        super(1);
    }

    public final void accept(final int p1) {
    }

    @Override
    public Object invoke(Object o) {
        accept(((Number) o).intValue());
        return Unit.INSTANCE;
    }
}
