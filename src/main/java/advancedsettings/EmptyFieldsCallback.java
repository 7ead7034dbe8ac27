/*
 * A three-argument Kotlin function singleton that does nothing. DialogHelper uses it as the
 * default positive handler of the two-field dialog.
 */
package advancedsettings;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EmptyFieldsCallback extends Lambda implements Function3 {
    EmptyFieldsCallback() {
        super(3);
    }

    public static final EmptyFieldsCallback instance = new EmptyFieldsCallback();

    /**
     * Rejects a null dialog or null strings through not-null checks and otherwise has no effect.
     * invoke first casts its arguments to DialogInterface and String, then returns Unit.
     */
    public final void doNothing(DialogInterface dialogInterface, String str, String str2) {
        Intrinsics.checkNotNullParameter(dialogInterface, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 1>");
        Intrinsics.checkNotNullParameter(str2, "<anonymous parameter 2>");
        DialogHelper helper = DialogHelper.instance;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        doNothing((DialogInterface) obj, (String) obj2, (String) obj3);
        return Unit.INSTANCE;
    }
}
