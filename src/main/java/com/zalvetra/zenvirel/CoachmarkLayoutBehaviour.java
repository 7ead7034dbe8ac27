/*
 * Moves a RelativeLayout coach mark up by the visible height of any Snackbar in the same
 * CoordinatorLayout, keeping it clear above the bar.
 */
package com.zalvetra.zenvirel;

import android.content.Context;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.Snackbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * コーチマークの挙動制御
 */
public class CoachmarkLayoutBehaviour extends CoordinatorLayout.Behavior<RelativeLayout> {

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs アトリビュート
     */
    public CoachmarkLayoutBehaviour(Context context, AttributeSet attrs) {
        // NOP
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, RelativeLayout child, View dependency) {
        // Only Snackbar layouts are tracked, so other siblings never trigger repositioning.
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    /**
     * レイアウトの調整
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, RelativeLayout child, View dependency) {
        // Example: a 120px Snackbar fully shown at translation 0 gives -120; while it slides in at
        // translation 120 the result is 0, and min never moves the child down.
        float translationY = Math.min(0, (dependency.getTranslationY() - dependency.getHeight()));
        child.setTranslationY(translationY);
        return true;
    }
}
