/*
 * Shows a full-screen bottom sheet that asks the user to set up security, and reports whether they
 * agreed. The constructor inflates the layout, wires the set-security, not-now and dismiss buttons
 * and logs a prompt view. Each button ends in dismissWithChoice, with true only for set-security.
 * The answer is logged and passed to the callback as a Boolean only if setCallback was called
 * before the tap.
 */
package app.nudge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalvetra.zenvirel.R;

import app.analytics.AnalyticsTracker;
import app.ui.dialog.FullScreenBottomSheetDialog;

import kotlin.jvm.functions.Function1;

public final class NudgePasscodeDialog extends FullScreenBottomSheetDialog {

    private Function1 callback;
    private final View view;

    public NudgePasscodeDialog(Context context) {
        super(context);
        // Inflated with no parent; the sheet holds it once setContentView runs.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_nudge_for_passcode, null);
        this.view = inflate;
        final NudgePasscodeDialog dialog = this;
        View view2 = this.view;
        view2.findViewById(R.id.tv_set_security).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view3) {
                NudgePasscodeDialog.onSetSecurityClicked(dialog, view3);
            }
        });
        view2.findViewById(R.id.tv_not_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view3) {
                NudgePasscodeDialog.onNotNowClicked(dialog, view3);
            }
        });
        view2.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view3) {
                NudgePasscodeDialog.onDismissClicked(dialog, view3);
            }
        });
        setContentView(this.view);
        // Unlike the notification sheet, the view and tap events here carry no user path.
        AnalyticsTracker.INSTANCE.trackFaceIdPromptViewed(context);
    }

    private static final void onSetSecurityClicked(NudgePasscodeDialog nudgePasscodeDialog, View view) {
        nudgePasscodeDialog.dismissWithChoice(true);
    }

    private static final void onNotNowClicked(NudgePasscodeDialog nudgePasscodeDialog, View view) {
        nudgePasscodeDialog.dismissWithChoice(false);
    }

    private static final void onDismissClicked(NudgePasscodeDialog nudgePasscodeDialog, View view) {
        nudgePasscodeDialog.dismissWithChoice(false);
    }

    private final void dismissWithChoice(boolean enable) {
        // Closing happens whatever the callback is; with no callback set, the tap is neither
        // logged nor reported.
        dismiss();
        Function1 invoke = this.callback;
        if (invoke != null) {
            // For example, not-now or dismiss passes false, and the tap is logged as later.
            String str = enable ? "enable" : "later";
            AnalyticsTracker.INSTANCE.trackFaceIdPromptTapped(getContext(), str);
            invoke.invoke(Boolean.valueOf(enable));
        }
    }

    public final void setCallback(Function1 invoke) {
        this.callback = invoke;
    }
}
