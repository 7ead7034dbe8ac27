package signing.tupple;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * A lapsed document (its PendingTupple) with its recipients, each a LapsedRecipientEntity, as the
 * lapsed DAO reads them.
 */
public final class DocumentWithRecipients {
    /**
     * Null until setRecipients runs.
     */
    private List recipients;
    /**
     * Public with no setter, so the DAO assigns it directly.
     */
    public PendingTupple pendingFile;

    /**
     * Throws if read before pendingFile was assigned a document.
     */
    public final PendingTupple getPendingTupple() {
        PendingTupple pendingTupple = this.pendingFile;
        if (pendingTupple != null) {
            return pendingTupple;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pendingFile");
        return null;
    }

    public final List getRecipients() {
        return recipients;
    }

    public final void setRecipients(List list) {
        recipients = list;
    }
}
