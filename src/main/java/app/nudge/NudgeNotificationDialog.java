/*
 * Shows a full-screen bottom sheet that asks the user to turn notifications on, and reports the
 * answer. The constructor inflates the layout, wires three buttons and logs a prompt view tagged
 * with the user path. Each button leads to dismissWithChoice: turn-on passes true, while not-now
 * and dismiss pass false. That method always closes the sheet, but it logs the tap and calls the
 * callback only when setCallback has already stored one.
 */
package app.nudge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalvetra.zenvirel.R;

import app.analytics.AnalyticsTracker;
import app.ui.dialog.FullScreenBottomSheetDialog;

import kotlin.jvm.functions.Function1;

public final class NudgeNotificationDialog extends FullScreenBottomSheetDialog {

    private final View view;
    /**
     * Passed unchanged to both analytics calls, so the prompt view and the later tap carry the
     * same path.
     */
    private final String userPath;
    private Function1 callback;

    public NudgeNotificationDialog(Context context, String userPath) {
        super(context);
        this.userPath = userPath;
        // Inflated with no parent; the sheet holds it once setContentView runs below.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_nudge_for_notification, null);
        this.view = inflate;
        final NudgeNotificationDialog dialog = this;
        View view2 = this.view;
        view2.findViewById(R.id.tv_turn_notification_on).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view3) {
                NudgeNotificationDialog.onTurnOnClicked(dialog, view3);
            }
        });
        view2.findViewById(R.id.tv_not_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view3) {
                NudgeNotificationDialog.onNotNowClicked(dialog, view3);
            }
        });
        view2.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view3) {
                NudgeNotificationDialog.onDismissClicked(dialog, view3);
            }
        });
        setContentView(this.view);
        // Logged in the constructor itself, before anything shows the sheet.
        AnalyticsTracker.INSTANCE.trackViewNotificationPrompt(context, userPath);
    }

    private static final void onTurnOnClicked(NudgeNotificationDialog nudgeNotificationDialog, View view) {
        nudgeNotificationDialog.dismissWithChoice(true);
    }

    private static final void onNotNowClicked(NudgeNotificationDialog nudgeNotificationDialog, View view) {
        nudgeNotificationDialog.dismissWithChoice(false);
    }

    private static final void onDismissClicked(NudgeNotificationDialog nudgeNotificationDialog, View view) {
        nudgeNotificationDialog.dismissWithChoice(false);
    }

    private final void dismissWithChoice(boolean enable) {
        // The sheet closes whether or not a callback is set; a tap made with no callback is
        // neither logged nor reported.
        dismiss();
        Function1 invoke = this.callback;
        if (invoke != null) {
            // For example, the not-now or dismiss button passes false, which is logged as later.
            String str = enable ? "enable" : "later";
            AnalyticsTracker.INSTANCE.trackNotificationPromptTapped(getContext(), str, this.userPath);
            invoke.invoke(Boolean.valueOf(enable));
        }
    }

    public final void setCallback(Function1 invoke) {
        this.callback = invoke;
    }
}
