/*
 * Orders recipients ascending by recipient id read as a decimal integer. A null id sorts before
 * any number and ties with another null. A non-numeric id makes parseInt throw
 * NumberFormatException.
 */
package app.documentdetail;

import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class RecipientIdComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        String recipientId = ((RecipientItem) a).getRecipientId();
        Integer num = null;
        Integer valueOf = recipientId != null ? Integer.valueOf(Integer.parseInt(recipientId)) : null;

        String otherRecipientId = ((RecipientItem) b).getRecipientId();
        if (otherRecipientId != null) {
            num = Integer.valueOf(Integer.parseInt(otherRecipientId));
        }

        return ComparisonsKt.compareValues(valueOf, num);
    }
}
