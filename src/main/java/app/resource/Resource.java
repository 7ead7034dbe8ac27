/*
 * Holds one result as a state, an optional data payload and an optional message, with value-style
 * equality. equals and hashCode both use all three fields, so two Resources with the same state
 * and equal data and message compare equal and hash alike.
 */
package app.resource;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Resource {
    private final ResultStatus state;
    private final Object data;
    private final String message;

    public final Object getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    public Resource(ResultStatus state, Object data, String message) {
        super();
        // A null state fails here, while data and message may be null and stay null.
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
        this.data = data;
        this.message = message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Resource)) {
            return false;
        }
        Resource resource = (Resource) other;
        if (this.state != resource.state) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, resource.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, resource.message)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a factor of 31, and null counts as 0; with a state hash of
        // 5, a data hash of 2 and a null message, the result is (5*31+2)*31 = 4867.
        int result = this.state.hashCode() * 31;
        Object data = this.data;
        int withData = (result + (data == null ? 0 : data.hashCode())) * 31;
        String message = this.message;
        return withData + (message != null ? message.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Resource(state=" + this.state + ", data=" + this.data + ", message=" + this.message + ")";
    }

    // Bits 2 and 4 of the mask replace data and message with null.
    public Resource(ResultStatus state, Object data, String message, int mask, DefaultConstructorMarker marker) {
        this(state, (mask & 2) != 0 ? null : data, (mask & 4) != 0 ? null : message);
    }
}
