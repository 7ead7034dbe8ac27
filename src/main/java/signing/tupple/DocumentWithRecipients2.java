package signing.tupple;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * A needs-your-signature document (its PendingTupple) with its recipients, each a
 * NeedsSignatureRecipientEntity, as the pending-document DAO reads them.
 */
public final class DocumentWithRecipients2 {
    /**
     * Null until setRecipients runs.
     */
    private List recipients;
    /**
     * Public with no setter, so the DAO assigns it directly.
     */
    public PendingTupple document;

    /**
     * Throws if read before document was assigned a document.
     */
    public final PendingTupple getPendingTupple() {
        PendingTupple pendingTupple = this.document;
        if (pendingTupple != null) {
            return pendingTupple;
        }
        Intrinsics.throwUninitializedPropertyAccessException("document");
        return null;
    }

    public final List getRecipients() {
        return recipients;
    }

    public final void setRecipients(List list) {
        recipients = list;
    }
}
