/*
 * Expanded bottom sheet with the FullScreenBottomSheetDialog theme, whose behavior stops fitting
 * its contents, so the expanded sheet is not limited to its content height.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zalvetra.zenvirel.R;

public abstract class FullScreenBottomSheetDialog extends ExpandedBottomSheetDialog {

    public FullScreenBottomSheetDialog(@NonNull Context context) {
        super(context, R.style.FullScreenBottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBehavior().setFitToContents(false);
    }
}
