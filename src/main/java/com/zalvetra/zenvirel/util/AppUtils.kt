package com.zalvetra.zenvirel.util

import android.content.Context
import android.util.TypedValue

/**
 * Small UI helpers shared by the viewer's overlays.
 */
object AppUtils {

    /** Density-independent pixels to pixels for the context's display. */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
