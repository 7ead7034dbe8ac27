/*
 * Chooses a drawable for a pending item's list icon from its status and flags, and offers two
 * string helpers for display text. Both icon methods use the same order of checks on two input
 * models: canceled, then expired, then in-person, then envelope, then whether the item waits on
 * the current user. Status must equal the exact lowercase strings shown; any other status falls
 * through to the in-person and pending branches.
 */
package app.listing.mapper;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.cache.PendingDocument;
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionResponse;

import app.documents.FileUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import app.util.ZenviRelUtils;

public abstract class PendingIconResolver {

    public final String sanitizeText(String text) {
        return FileUtilsKt.stripExtension(text);
    }

    /**
     * Returns ZenviRelUtils.formatTimestamp(text, true), or an empty string when that returns
     * null, so callers never receive null.
     */
    protected final String trimOrEmpty(String text) {
        String formatTimestamp = ZenviRelUtils.formatTimestamp(text, true);
        return formatTimestamp != null ? formatTimestamp : "";
    }

    /**
     * Reads boolean flags from the cached model. Example: status "expired" on an envelope gives
     * ic_expired_envelope. With any other non-canceled status, isInPerson true gives ic_in_person
     * even for an envelope, because the in-person test runs before the envelope test.
     */
    protected final int iconForPendingDocument(PendingDocument pendingDocument) {
        Intrinsics.checkNotNullParameter(pendingDocument, "pendingDocument");
        return Intrinsics.areEqual(pendingDocument.getPendingStatus(), "canceled")
                ? pendingDocument.isEnvelope() ? R.drawable.ic_voided_envelope : R.drawable.ic_voided
                : Intrinsics.areEqual(pendingDocument.getPendingStatus(), "expired")
                ? pendingDocument.isEnvelope() ? R.drawable.ic_expired_envelope : R.drawable.ic_expired
                : pendingDocument.isInPerson() ? R.drawable.ic_in_person
                : pendingDocument.isEnvelope() ? pendingDocument.isPendingForYou() ? R.drawable.ic_pending_envelope_on_you
                : R.drawable.ic_pending_envelope_on_others
                : pendingDocument.isPendingForYou() ? R.drawable.ic_pending_you : R.drawable.ic_pending_others;
    }

    /**
     * Same order for the remote model, but the envelope and action flags are numbers and only
     * exactly 1 counts as set, while in-person must equal the string "1". Example: isEnvelope 2
     * and isNeedsYourAction 1 with a non-terminal status give ic_pending_you, since 2 is not
     * treated as an envelope.
     */
    protected final int iconForPendingFile(PendingFileDetails pendingDocument) {
        Intrinsics.checkNotNullParameter(pendingDocument, "pendingDocument");
        return Intrinsics.areEqual(pendingDocument.getStatus(), "canceled")
                ? pendingDocument.isEnvelope() == 1 ? R.drawable.ic_voided_envelope : R.drawable.ic_voided
                : Intrinsics.areEqual(pendingDocument.getStatus(), "expired")
                ? pendingDocument.isEnvelope() == 1 ? R.drawable.ic_expired_envelope : R.drawable.ic_expired
                : Intrinsics.areEqual(pendingDocument.isInPerson(), "1") ? R.drawable.ic_in_person
                : pendingDocument.isEnvelope() == 1 ? pendingDocument.isNeedsYourAction() == 1 ? R.drawable.ic_pending_envelope_on_you
                : R.drawable.ic_pending_envelope_on_others
                : pendingDocument.isNeedsYourAction() == 1 ? R.drawable.ic_pending_you : R.drawable.ic_pending_others;
    }

    /**
     * After the null check the response's contents are ignored, and every transaction gets
     * ic_pending_you.
     */
    protected final int iconForTransaction(TransactionResponse transactionResponse) {
        Intrinsics.checkNotNullParameter(transactionResponse, "transactionResponse");
        return R.drawable.ic_pending_you;
    }
}
