/*
 * Compares two recipients by parsing their order ids as integers and passing the boxed values to
 * compareValues, which puts a null id before any number. Ids "2" and "10" compare as 2 < 10, not
 * as text. A non-numeric id makes parseInt throw.
 */
package app.documentdetail;

import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders recipients by their numeric signing order; a missing order sorts first.
public final class RecipientOrderComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        String order = ((RecipientItem) first).getOrderId();
        Integer firstOrder = order != null ? Integer.valueOf(Integer.parseInt(order)) : null;
        String order2 = ((RecipientItem) second).getOrderId();
        return ComparisonsKt.compareValues(firstOrder, order2 != null ? Integer.valueOf(Integer.parseInt(order2)) : null);
    }
}
