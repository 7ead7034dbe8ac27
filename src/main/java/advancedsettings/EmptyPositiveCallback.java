/*
 * A zero-argument no-op Kotlin function. It is the message dialog's default positive handler, so
 * that button then just dismisses.
 */
package advancedsettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyPositiveCallback extends Lambda implements Function0 {
    EmptyPositiveCallback() {
        super(0);
    }

    public static final EmptyPositiveCallback instance = new EmptyPositiveCallback();

    public final void doNothing() {
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }
}
