package signing.tupple;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * A collect-signature-in-person document (its PendingTupple) with its recipients, each a
 * CollectSignatureInPersonRecipientEntity, as the in-person DAO reads them.
 */
public final class InPersonDocumentRow {
    /**
     * Null until setRecipients runs.
     */
    private List recipients;
    /**
     * Public with no setter, so the DAO assigns it directly.
     */
    public PendingTupple pendingTupple;

    /**
     * Throws if read before pendingTupple was assigned a document.
     */
    public final PendingTupple getPendingTupple() {
        PendingTupple pendingTupple = this.pendingTupple;
        if (pendingTupple != null) {
            return pendingTupple;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pendingTupple");
        return null;
    }

    public final List getRecipients() {
        return recipients;
    }

    public final void setRecipients(List list) {
        recipients = list;
    }
}
