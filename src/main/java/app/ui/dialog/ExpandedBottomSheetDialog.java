/*
 * Bottom sheet dialog that opens fully expanded instead of at its peek height, using the
 * SheetDialog style unless a theme is given. Expansion is posted to the sheet view after show, and
 * with fullHeight the sheet is also stretched to its parent's height first.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.zalvetra.zenvirel.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ExpandedBottomSheetDialog extends BottomSheetDialog {

    /**
     * Set only by the two-argument constructor; otherwise false, so the sheet keeps its own
     * height.
     */
    private boolean fullHeight;

    public ExpandedBottomSheetDialog(@NonNull Context context) {
        super(context, R.style.SheetDialog);
    }

    public ExpandedBottomSheetDialog(@NonNull Context context, boolean fullHeight) {
        super(context, R.style.SheetDialog);
        this.fullHeight = fullHeight;
    }

    public ExpandedBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    private void matchHeight(View sheet) {
        ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        sheet.setLayoutParams(layoutParams);
    }

    /**
     * Runs from the posted lambda: resizes first when fullHeight is set, then switches the
     * behavior to expanded.
     */
    private static final void expandSheet(View bottomSheet, ExpandedBottomSheetDialog dialog) {
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        if (dialog.fullHeight) {
            dialog.matchHeight(bottomSheet);
        }
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.BottomSheetDialogAnimation);
        }
    }

    /**
     * Expansion is posted to the sheet view so it runs on a later pass of the main thread, after
     * show() has returned. Any exception while showing is reported to Crashlytics and not
     * rethrown, so the dialog may simply not appear.
     */
    @Override
    public void show() {
        try {
            super.show();
            final View bottomSheet = findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.post(() -> expandSheet(bottomSheet, ExpandedBottomSheetDialog.this));
            }
        }catch (Exception ex){
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
}
