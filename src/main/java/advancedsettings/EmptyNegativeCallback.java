/*
 * A one-argument no-op Kotlin function. It is the message dialog's negative handler whenever mask
 * bit 512 is set.
 */
package advancedsettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmptyNegativeCallback extends Lambda implements Function1 {
    EmptyNegativeCallback() {
        super(1);
    }

    public static final EmptyNegativeCallback instance = new EmptyNegativeCallback();

    public final void doNothing(int i) {
    }

    /**
     * Unboxes the argument through Number, so a non-number argument throws ClassCastException.
     */
    @Override
    public Object invoke(Object obj) {
        doNothing(((Number) obj).intValue());
        return Unit.INSTANCE;
    }
}
