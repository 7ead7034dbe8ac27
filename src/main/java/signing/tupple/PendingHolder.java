/*
 * Holds a freely settable list next to one PendingTupple kept in a public field, and reading that
 * field through its getter fails until it has been assigned.
 */
package signing.tupple;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PendingHolder {
    private List tupples;
    public PendingTupple pendingTupple;

    // Throws if read before being assigned.
    public final PendingTupple getPendingTupple() {
        PendingTupple pendingTupple = this.pendingTupple;
        if (pendingTupple != null) {
            return pendingTupple;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pendingTupple");
        // Never reached, because the Intrinsics call above always throws.
        return null;
    }

    public final List getTupples() {
        return tupples;
    }

    public final void setTupples(List list) {
        tupples = list;
    }
}
