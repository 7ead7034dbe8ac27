/*
 * Turns OriginalDocumentInfo rows into OriginalDocument cache models one for one, in input order.
 * A private per-record converter copies eight fields unchanged.
 */
package app.mapping;

import com.zalvetra.zenvirel.model.cache.OriginalDocument;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import signing.tupple.OriginalDocumentInfo;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class OriginalDocumentMapper {
    /**
     * Arguments are positional and must track the OriginalDocument constructor's order; nothing is
     * defaulted or converted.
     */
    private final OriginalDocument toOriginalDocument(OriginalDocumentInfo tupple) {
        return new OriginalDocument(
                tupple.getId(),
                tupple.getFileId(),
                tupple.getName(),
                tupple.getType(),
                tupple.getCreatedTime(),
                tupple.getModifiedTime(),
                tupple.getSize(),
                tupple.getPageCount()
        );
    }

    /**
     * An empty list gives an empty list; an element of any other type throws ClassCastException at
     * the cast in the loop.
     */
    public final List toOriginalDocuments(List originalTupples) {
        Intrinsics.checkNotNullParameter(originalTupples, "originalTupples");
        Iterable tupples = originalTupples;
        Collection documents = (Collection<OriginalDocument>) new ArrayList(
                CollectionsKt.collectionSizeOrDefault(tupples, 10)
        );
        for (Object element : tupples) {
            OriginalDocumentInfo it = (OriginalDocumentInfo) element;
            OriginalDocument document = this.toOriginalDocument(it);
            documents.add(document);
        }
        return (List) documents;
    }

}
