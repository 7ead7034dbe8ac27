/*
 * Models a role row with value equality over its title, drawable, divider flag and top padding;
 * bottom padding is fixed at 0 and the divider uses the same colour resource as detail and
 * recipient rows.
 */
package app.listitem;

import android.graphics.drawable.Drawable;

import com.zalvetra.zenvirel.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Role row with a title and drawable. Both are passed to Intrinsics.checkNotNullParameter, unlike the optional avatar in
 * RecipientRow.
 */
public final class RoleItem implements ListItem {

    private final String roleTitle;
    private final Drawable roleDrawable;
    private final boolean hasBottomDivider;
    private final float topDividerPadding;

    public RoleItem(final String roleTitle, final Drawable roleDrawable,
                    final boolean hasBottomDivider, final float topDividerPadding) {
        Intrinsics.checkNotNullParameter(roleTitle, "roleTitle");
        // Rejecting a null drawable here is what lets hashCode and toString use roleDrawable
        // without guarding.
        Intrinsics.checkNotNullParameter(roleDrawable, "roleDrawable");

        this.roleTitle = roleTitle;
        this.roleDrawable = roleDrawable;
        this.hasBottomDivider = hasBottomDivider;
        this.topDividerPadding = topDividerPadding;
    }

    /**
     * @return true if item has bottom divider
     */
    @Override
    public boolean hasBottomDivider() {
        return hasBottomDivider;
    }

    /**
     * Padding for the bottom divider
     */
    @Override
    public float getBottomDividerPadding() {
        // Always 0; only the top padding is configurable.
        return 0;
    }

    /**
     * @return view type for role item
     */
    @Override
    public int getViewType() {
        // View type 3, between recipient rows (2) and status rows (4).
        return 3;
    }

    /**
     * Padding for the top divider
     */
    @Override
    public float getTopDividerPadding() {
        return topDividerPadding;
    }

    /**
     * Color of the divider
     */
    @Override
    public int getDividerColor() {
        return R.color.color_1a000000;
    }

    public final Drawable getRoleDrawable() {
        return roleDrawable;
    }

    public final String getRoleTitle() {
        return roleTitle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof RoleItem)) {
            return false;
        }

        RoleItem other = (RoleItem) obj;
        if (!Intrinsics.areEqual(roleTitle, other.roleTitle)) {
            return false;
        }

        // Drawables are compared with their own equals, so unless the Drawable class overrides it,
        // two rows are equal only when they share the same drawable instance.
        if (!Intrinsics.areEqual(roleDrawable, other.roleDrawable)) {
            return false;
        }

        if (hasBottomDivider != other.hasBottomDivider) {
            return false;
        }

        // Boxed comparison treats NaN paddings as equal and 0f versus -0f as different, matching
        // floatToIntBits in hashCode.
        if (!Intrinsics.areEqual((Object) topDividerPadding, (Object) other.topDividerPadding)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = roleTitle.hashCode();
        // Mixes in the drawable's hashCode so equal rows, which hold equal drawables, hash alike.
        result = 31 * result + roleDrawable.hashCode();
        result = 31 * result + (hasBottomDivider ? 1 : 0);
        result = 31 * result + Float.floatToIntBits(topDividerPadding);
        return result;
    }

    @Override
    public String toString() {
        // Prints the drawable through its toString, so the output depends on the Drawable class in
        // use.
        return "RoleItem(" +
                "roleTitle=" + roleTitle +
                ", roleDrawable=" + roleDrawable +
                ", hasBottomDivider=" + hasBottomDivider +
                ", topDividerPadding=" + topDividerPadding +
                ")";
    }
}
