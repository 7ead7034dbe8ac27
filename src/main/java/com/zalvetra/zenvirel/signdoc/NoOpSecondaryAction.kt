/*
 * A second shared stateless action whose invoke does nothing.
 */
package com.zalvetra.zenvirel.signdoc

object NoOpSecondaryAction : () -> Unit {

    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {
    }
}
