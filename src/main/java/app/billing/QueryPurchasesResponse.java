/*
 * Immutable result handed to QueryPurchasesCallback: a required query state plus optional data and
 * message. Only data has a getter; state and message surface through equals and toString.
 */
package app.billing;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QueryPurchasesResponse {

    private final QueryState state;

    /**
     * Untyped, so the consumer must cast it to the type the producer stored.
     */
    private final Object data;

    private final String message;

    public QueryPurchasesResponse(QueryState state, Object data, String message) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
        this.data = data;
        this.message = message;
    }

    /**
     * Bit 2 of the mask nulls data and bit 4 nulls message. A mask of 0 keeps all the passed
     * values.
     */
    public /* synthetic */ QueryPurchasesResponse(QueryState queryState, Object obj, String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(queryState, (i & 2) != 0 ? null : obj, (i & 4) != 0 ? null : str);
    }

    public final Object getData() {
        return this.data;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QueryPurchasesResponse)) {
            return false;
        }
        QueryPurchasesResponse queryPurchasesResponse = (QueryPurchasesResponse) obj;
        if (this.state != queryPurchasesResponse.state) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, queryPurchasesResponse.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, queryPurchasesResponse.message)) {
            return false;
        }
        return true;
    }

    /**
     * State is required and hashed directly. A null data or message adds 0 to ((state*31 +
     * data)*31 + message).
     */
    public int hashCode() {
        int i = this.state.hashCode();
        int j = this.data == null ? 0 : this.data.hashCode();
        int k = this.message == null ? 0 : this.message.hashCode();
        return ((i * 31 + j) * 31 + k);
    }

    public String toString() {
        return "QueryPurchasesResponse(state=" + this.state + ", data=" + this.data + ", message=" + this.message + ")";
    }
}
