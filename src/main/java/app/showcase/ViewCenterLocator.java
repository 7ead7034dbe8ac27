/*
 * Finds a view once by id in an activity and reports its center in window coordinates: its
 * top-left window position plus half its width and height.
 */
package app.showcase;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewCenterLocator {
    private final View targetView;

    public ViewCenterLocator(int viewId, Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        View viewById = activity.findViewById(viewId);
        Intrinsics.checkNotNullExpressionValue(viewById, "activity.findViewById(viewId)");
        targetView = viewById;
    }

    public final Point getCenterInWindow() {
        int[] viewPosition = new int[2];
        targetView.getLocationInWindow(viewPosition);
        // Integer halving rounds down: a view at x 10 with width 25 has its center at 22.
        int centerX = viewPosition[0] + (targetView.getWidth() / 2);
        int centerY = viewPosition[1] + (targetView.getHeight() / 2);

        return new Point(centerX, centerY);
    }
}
