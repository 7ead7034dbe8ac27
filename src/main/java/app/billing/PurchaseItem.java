/*
 * Immutable pair of a billing purchase and its product type string. Neither value may be null.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseItem {

    private final Purchase purchase;

    private final String skuType;

    /**
     * Both arguments are null-checked, which lets hashCode call them directly.
     */
    public PurchaseItem(Purchase purchase, String skuType) {
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        Intrinsics.checkNotNullParameter(skuType, "skuType");
        this.purchase = purchase;
        this.skuType = skuType;
    }

    public final Purchase getPurchase() { return this.purchase; }
    public final String getSkuType() { return this.skuType; }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.purchase, ((PurchaseItem) obj).purchase)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.skuType, ((PurchaseItem) obj).skuType)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the two hashes as purchase*31 + skuType, the same order equals compares them.
     */
    public int hashCode() {
        return this.purchase.hashCode() * 31 + this.skuType.hashCode();
    }

    public String toString() {
        return "PurchaseItem(purchase=" + this.purchase + ", skuType=" + this.skuType + ")";
    }
}
