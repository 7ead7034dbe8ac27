/*
 * Immutable holder for an optional purchase list, compared by its contents.
 */
package app.billing;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class QueryResponse {

    private final List purchases;

    public QueryResponse(List purchases) {
        this.purchases = purchases;
    }

    public final List getPurchases() {
        return this.purchases;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QueryResponse)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.purchases, ((QueryResponse) obj).purchases)) {
            return false;
        }
        return true;
    }

    /**
     * A null list hashes to 0, so two holders of null are equal and hash the same.
     */
    public int hashCode() {
        List list = this.purchases;
        return list == null ? 0 : list.hashCode();
    }

    public String toString() {
        return "QueryResponse(purchases=" + this.purchases + ")";
    }
}
