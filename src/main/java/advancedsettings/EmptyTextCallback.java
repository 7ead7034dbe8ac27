/*
 * A one-argument no-op Kotlin function. DialogHelper uses it as the default positive handler of
 * the one-field dialog, so the typed text is discarded.
 */
package advancedsettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EmptyTextCallback extends Lambda implements Function1 {
    EmptyTextCallback() {
        super(1);
    }

    public static final EmptyTextCallback instance = new EmptyTextCallback();

    /**
     * Only checks that the text is non-null. invoke casts its argument to String first.
     */
    public final void doNothing(String str) {
        Intrinsics.checkNotNullParameter(str, "it");
    }

    @Override
    public Object invoke(Object obj) {
        doNothing((String) obj);
        return Unit.INSTANCE;
    }
}
