/*
 * Decides whether the document shown on a signing screen belongs on the lapsed tab or the pending
 * tab, by checking its envelope id against the shared list of lapsed envelope ids.
 */
package com.zalvetra.zenvirel.signdoc;

import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import com.zalvetra.zenvirel.model.common.CommonConstants;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;

import kotlin.collections.CollectionsKt;

public abstract class DocumentStatusBase extends BaseSignDocFragment {

    protected final DocumentHostFragment.DocumentTab getDocumentStatus() {
        Iterable<String> lapsedList = CommonConstants.INSTANCE.getLapsedList();
        DocumentItem item = getDocumentItem();
        // Only a PendingItem supplies an envelope id; any other item, or null, gives null, which
        // is reported as lapsed only if the lapsed list itself holds a null entry.
        return CollectionsKt.contains(lapsedList, item instanceof PendingItem ? ((PendingItem) item).getEnvelopeId() : null) ? DocumentHostFragment.DocumentTab.LAPSED : DocumentHostFragment.DocumentTab.PENDING;
    }

}
