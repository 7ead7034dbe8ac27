/*
 * Usable wherever a Function0 supplier is expected; callers get a distinct helper per call.
 */
package com.zalvetra.zenvirel.signdoc

import com.zalvetra.zenvirel.FeatureAvailabilityHelper

/**
 * Creates a new FeatureAvailabilityHelper instance
 */
class FeatureAvailabilityHelperFactory : Function0<FeatureAvailabilityHelper> {

    override fun invoke(): FeatureAvailabilityHelper {
        return FeatureAvailabilityHelper()
    }
}
