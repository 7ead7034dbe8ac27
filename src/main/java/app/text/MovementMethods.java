package app.text;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * The movement method for texts that carry tappable spans: taps on a ClickableSpan reach it.
 */
public final class MovementMethods {

    public static final MovementMethods INSTANCE = new MovementMethods();

    private MovementMethods() {
    }

    public MovementMethod getMovementMethod() {
        return LinkMovementMethod.getInstance();
    }
}
