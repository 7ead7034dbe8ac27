package app.listing.mapper;

import com.zalvetra.zenvirel.model.remote.document.rs.DocumentResponse;

import java.util.Comparator;

import kh.a_2;

/**
 * Orders envelope documents by their document order.
 */
public final class DocumentOrderComparator implements Comparator {
    /**
     * Sorts ascending by doc_order, so lower-numbered documents come first in the envelope list.
     */
    @Override
    public final int compare(Object first, Object second) {
        return a_2.a(Integer.valueOf(((DocumentResponse) first).getDoc_order()), Integer.valueOf(((DocumentResponse) second).getDoc_order()));
    }
}
