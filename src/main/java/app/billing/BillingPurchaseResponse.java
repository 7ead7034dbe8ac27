/*
 * Immutable result handed to BillingPurchaseCallback: a required purchase state plus optional
 * untyped data and an optional message. Equality and hashing cover all three fields.
 */
package app.billing;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BillingPurchaseResponse {

    private final BillingPurchaseState state;

    /**
     * Untyped, so readers must cast it to whatever the producer stored. It may be null.
     */
    private final Object data;

    private final String message;

    public BillingPurchaseResponse(BillingPurchaseState state, Object data, String message) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
        this.data = data;
        this.message = message;
    }

    /**
     * Fills defaults from the bitmask: bit 2 set replaces data with null, and bit 4 set replaces
     * message with null. For example, mask 6 yields (state, null, null) whatever was passed for
     * the last two.
     */
    public /* synthetic */ BillingPurchaseResponse(BillingPurchaseState billingPurchaseState, Object obj, String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(billingPurchaseState, (i & 2) != 0 ? null : obj, (i & 4) != 0 ? null : str);
    }

    public final Object getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    public final BillingPurchaseState getState() {
        return this.state;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BillingPurchaseResponse)) {
            return false;
        }
        BillingPurchaseResponse billingPurchaseResponse = (BillingPurchaseResponse) obj;
        // The state is an enum constant, so an identity check is enough here.
        if (this.state != billingPurchaseResponse.state) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, billingPurchaseResponse.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, billingPurchaseResponse.message)) {
            return false;
        }
        return true;
    }

    /**
     * State is never null, so it is hashed directly. A null data or message contributes 0 to
     * ((state*31 + data)*31 + message).
     */
    public int hashCode() {
        int i = this.state.hashCode();
        int j = this.data == null ? 0 : this.data.hashCode();
        int k = this.message == null ? 0 : this.message.hashCode();
        return ((i * 31 + j) * 31 + k);
    }

    public String toString() {
        return "BillingPurchaseResponse(state=" + this.state + ", data=" + this.data + ", message=" + this.message + ")";
    }
}
