/*
 * Pairs a sort order with an integer filter criterion as an immutable value. Two instances with
 * the same pair compare equal and hash alike, so they can serve as map keys or in change checks.
 */
package app.documents.sort;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentSortDetails {
    private final SortCriteriaLookup.SortCriteria sortCriteria;
    private final int filterCriteria;

    public DocumentSortDetails(SortCriteriaLookup.SortCriteria sortCriteria, int filterCriteria) {
        // A null sort order fails here with an exception, so equals and hashCode never see null.
        Intrinsics.checkNotNullParameter(sortCriteria, "sortCriteria");
        this.sortCriteria = sortCriteria;
        this.filterCriteria = filterCriteria;
    }

    public final int getFilterCriteria() {
        return this.filterCriteria;
    }

    public final SortCriteriaLookup.SortCriteria getSortCriteria() {
        return this.sortCriteria;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DocumentSortDetails)) {
            return false;
        } else {
            DocumentSortDetails details = (DocumentSortDetails)other;
            // Enum constants are singletons, so comparing references is enough here.
            if (this.sortCriteria != details.sortCriteria) {
                return false;
            } else {
                return this.filterCriteria == details.filterCriteria;
            }
        }
    }

    @Override
    public int hashCode() {
        return this.sortCriteria.hashCode() * 31 + this.filterCriteria;
    }

    @Override
    public String toString() {
        return "DocumentSortDetails(sortCriteria=" + this.sortCriteria + ", filerCriteria=" + this.filterCriteria + ')';
    }
}
