/*
 * A no-argument callable; invoking it does nothing and returns Unit.
 */
package com.zalvetra.zenvirel.signdoc

class CheckForFileDownloadAction : Function0<Unit> {
    override fun invoke()
    {
    }
}
