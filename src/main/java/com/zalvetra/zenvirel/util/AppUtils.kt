package com.zalvetra.zenvirel.util

import android.content.Context

/**
 * Small UI helpers shared by the viewer's overlays.
 */
object AppUtils {

    /** Density-independent pixels to pixels for the context's display. */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float = ZenviRelUtil.convertDpToPixel(dp, context)
}
