package com.zalvetra.zenvirel.signdoc.quickmenu

import android.content.Context
import android.util.TypedValue

/** Density-independent pixels to pixels for this context's display. */
fun Context.convDpToPix(dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)
