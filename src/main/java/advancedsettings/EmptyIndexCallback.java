/*
 * A one-argument no-op Kotlin function. DialogHelper uses it as the default negative handler of
 * the two-field dialog.
 */
package advancedsettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmptyIndexCallback extends Lambda implements Function1 {
    EmptyIndexCallback() {
        super(1);
    }

    public static final EmptyIndexCallback instance = new EmptyIndexCallback();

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
