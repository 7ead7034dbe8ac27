/*
 * Holds a list of tupples and one SignedTupple kept in a public field. The list may be null, and
 * reading the SignedTupple before it is assigned fails.
 */
package signing.tupple;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SignedContainer {
    private List tupples;
    public SignedTupple signedTupple;

    public final List getTupples() {
        List list = this.tupples;
        // Both branches yield the field itself, so a null list comes back as null.
        return list != null ? list : null;
    }

    // Throws if read before being assigned.
    public final SignedTupple getSignedTupple() {
        SignedTupple signedTupple = this.signedTupple;
        if (signedTupple != null) {
            return signedTupple;
        }
        Intrinsics.throwUninitializedPropertyAccessException("signedTupple");
        return null;
    }

    public final void setTupples(List list) {
        this.tupples = list;
    }
}
