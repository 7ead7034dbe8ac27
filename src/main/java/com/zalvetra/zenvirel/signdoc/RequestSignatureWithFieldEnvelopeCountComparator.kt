/*
 * Compares envelope info items by count in ascending order. For example, counts 2 and 5 give a
 * negative result.
 */
package com.zalvetra.zenvirel.signdoc

import com.zalvetra.zenvirel.presentation.model.file_listing.EnvelopeInfoItem

internal class RequestSignatureWithFieldEnvelopeCountComparator : Comparator<EnvelopeInfoItem> {
    override fun compare(o1: EnvelopeInfoItem, o2: EnvelopeInfoItem): Int {
        return compareValues(o1.count, o2.count)
    }
}
