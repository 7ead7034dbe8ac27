/*
 * Immutable result handed to ProductDetailsCallback: a required loading state plus optional
 * untyped data and message. Only state and data have getters; the message is visible through
 * equals and toString alone.
 */
package app.billing;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProductDetailsResponse {

    private final ProductDetailsState state;

    /**
     * Untyped payload whose concrete type is set by whoever builds the response. It may be null.
     */
    private final Object data;

    private final String message;

    public ProductDetailsResponse(ProductDetailsState state, Object data, String message) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
        this.data = data;
        this.message = message;
    }

    /**
     * Bitmask defaults: bit 2 set forces data to null and bit 4 set forces message to null. For
     * example, mask 4 keeps data but drops message.
     */
    public /* synthetic */ ProductDetailsResponse(ProductDetailsState productDetailsState, Object obj, String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(productDetailsState, (i & 2) != 0 ? null : obj, (i & 4) != 0 ? null : str);
    }

    public final Object getData() { return this.data; }
    public final ProductDetailsState getState() { return this.state; }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProductDetailsResponse)) {
            return false;
        }
        ProductDetailsResponse productDetailsResponse = (ProductDetailsResponse)obj;
        if (this.state != productDetailsResponse.state) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, productDetailsResponse.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, productDetailsResponse.message)) {
            return false;
        }
        return true;
    }

    /**
     * State is required, so it is hashed directly. Null data or message adds 0 to the 31-based
     * mix.
     */
    public int hashCode() {
        int i = this.state.hashCode();
        int j = this.data == null ? 0 : this.data.hashCode();
        int k = this.message == null ? 0 : this.message.hashCode();
        return ((i * 31 + j) * 31 + k);
    }

    public String toString() {
        return "ProductDetailsResponse(state=" + this.state + ", data=" + this.data + ", message=" + this.message + ")";
    }
}
