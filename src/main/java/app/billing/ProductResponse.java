/*
 * Immutable wrapper around an optional list of product ids, compared by list contents.
 */
package app.billing;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProductResponse {

    private final List iapIds;

    public ProductResponse(List iapIds) {
        this.iapIds = iapIds;
    }

    public final List getIapIds() {
        return this.iapIds;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProductResponse)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.iapIds, ((ProductResponse) obj).iapIds)) {
            return false;
        }
        return true;
    }

    /**
     * A null list hashes to 0; otherwise the list's own content hash is used.
     */
    public int hashCode() {
        List list = this.iapIds;
        return list == null ? 0 : list.hashCode();
    }

    public String toString() {
        return "ProductResponse(iapIds=" + this.iapIds + ")";
    }
}
