package com.zalvetra.zenvirel.signdoc

import android.view.View

class InitDocumentLoadViewClickListener : View.OnClickListener {
    /**
     * Clicks are consumed with no effect, whatever the view.
     */
    override fun onClick(view: View?) {
    }
}
