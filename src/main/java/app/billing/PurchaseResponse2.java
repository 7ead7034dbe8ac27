/*
 * Immutable pair of a billing response code and an optional purchase list.
 */
package app.billing;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseResponse2 {

    private final int responseCode;

    private final List purchases;

    public PurchaseResponse2(int responseCode, List purchases) {
        this.responseCode = responseCode;
        this.purchases = purchases;
    }

    /**
     * Bit 2 of the mask drops the list to null. For example, mask 2 yields (code, null) whatever
     * list was passed.
     */
    public /* synthetic */ PurchaseResponse2(int i, List list, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(i, (i2 & 2) != 0 ? null : list);
    }

    public final List getPurchases() {
        return this.purchases;
    }

    public final int getResponseCode() {
        return this.responseCode;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseResponse2)) {
            return false;
        }
        PurchaseResponse2 purchaseResponse = (PurchaseResponse2) obj;

        if (this.responseCode != purchaseResponse.responseCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.purchases, purchaseResponse.purchases)) {
            return false;
        }
        return true;
    }

    /**
     * Computed as responseCode*31 plus the list hash, with 0 for a null list.
     */
    public int hashCode() {
        int i = this.responseCode * 31;
        List list = this.purchases;
        return i + (list == null ? 0 : list.hashCode());
    }

    /**
     * The printed label is PurchaseResponse, so logs show that name instead of the class name.
     */
    public String toString() {
        return "PurchaseResponse(responseCode=" + this.responseCode + ", purchases=" + this.purchases + ")";
    }
}
