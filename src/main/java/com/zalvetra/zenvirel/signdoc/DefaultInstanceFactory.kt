/*
 * Creates a new SubscriptionHelper every time it is invoked.
 */
package com.zalvetra.zenvirel.signdoc

import app.ui.SubscriptionHelper

object DefaultInstanceFactory : () -> SubscriptionHelper {

    override fun invoke(): SubscriptionHelper {
        return SubscriptionHelper()
    }
}
