/*
 * Orders DocumentResponse objects ascending by doc_order, boxing both values and comparing them
 * through compareValues; any other argument type fails with ClassCastException at the cast.
 */
package app.listing.mapper;

import com.zalvetra.zenvirel.model.remote.document.rs.DocumentResponse;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders envelope documents by their document order.
 */
public final class DocumentOrderComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(Integer.valueOf(((DocumentResponse) first).getDoc_order()), Integer.valueOf(((DocumentResponse) second).getDoc_order()));
    }
}
