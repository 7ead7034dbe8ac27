/*
 * Turns DocumentRecord rows into DraftDocument cache models one for one, in input order. The
 * public list method calls a private per-record converter, which copies ten fields from each
 * record in a fixed order.
 */
package app.mapping;

import com.zalvetra.zenvirel.model.cache.DraftDocument;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tuple.DocumentRecord;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class DraftDocumentMapper {
    /**
     * Arguments follow the DraftDocument constructor's order, so adding or reordering a field
     * means changing both sides together; no value is transformed or defaulted.
     */
    private final DraftDocument toDraftDocument(DocumentRecord tupple) {
        return new DraftDocument(
                tupple.getId(),
                tupple.getFileId(),
                tupple.getName(),
                tupple.getType(),
                tupple.getCreatedTime(),
                tupple.getModifiedTime(),
                tupple.getSize(),
                tupple.getPageCount(),
                tupple.getStatus(),
                tupple.getSourceFileId()
        );
    }

    /**
     * Produces one document per element, in input order. An element that is not a
     * DocumentRecord throws ClassCastException.
     */
    public final List toDraftDocuments(List draftTupples) {
        Intrinsics.checkNotNullParameter(draftTupples, "draftTupples");
        Iterable tupples = draftTupples;
        // Pre-sized to the input's size when it is a Collection.
        Collection documents = (Collection<DraftDocument>) new ArrayList(
                CollectionsKt.collectionSizeOrDefault(tupples, 10)
        );
        for (Object element : tupples) {
            DocumentRecord it = (DocumentRecord) element;
            DraftDocument document = this.toDraftDocument(it);
            documents.add(document);
        }
        return (List) documents;
    }

}
