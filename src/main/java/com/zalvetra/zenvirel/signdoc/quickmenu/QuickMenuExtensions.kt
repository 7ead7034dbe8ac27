package com.zalvetra.zenvirel.signdoc.quickmenu

import android.content.Context
import com.zalvetra.zenvirel.util.ZenviRelUtil

/** Density-independent pixels to pixels for this context's display. */
fun Context.convDpToPix(dp: Int): Float = ZenviRelUtil.convertDpToPixel(dp.toFloat(), this)
