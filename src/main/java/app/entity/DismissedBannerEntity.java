/*
 * Immutable pair of a long id and a bannerId string, with equality and hashing over both.
 */
package app.entity;

import kotlin.jvm.internal.Intrinsics;

public final class DismissedBannerEntity {
    private final long id;
    private final String bannerId;

    public DismissedBannerEntity(final long id, final String bannerId) {
        this.id = id;
        this.bannerId = bannerId;
    }

    public final String getBannerId() {
        return this.bannerId;
    }

    public final long getId() {
        return this.id;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DismissedBannerEntity)) {
            return false;
        }
        final DismissedBannerEntity dismissedBannerEntity = (DismissedBannerEntity)o;
        // bannerId is compared null-safely here, yet hashCode below needs it to be non-null.
        return this.id == dismissedBannerEntity.id && Intrinsics.areEqual(this.bannerId, dismissedBannerEntity.bannerId);
    }

    @Override
    public int hashCode() {
        // For id 2 and bannerId "x" this gives 2 * 31 + 120 = 182. A null bannerId throws here.
        return Long.hashCode(this.id) * 31 + this.bannerId.hashCode();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("DismissedBannerEntity(id=");
        sb.append(this.id);
        sb.append(", bannerId=");
        sb.append(this.bannerId);
        sb.append(')');
        return sb.toString();
    }
}
