/*
 * Carries one recipient row's data: the recipient object, display strings, avatar, signing order
 * and flags for selection, enablement and name colour. It supports a bottom divider and a top
 * padding but fixes bottom padding at 0, and since it overrides neither equals nor hashCode, two
 * rows built from the same data are still unequal.
 */
package app.listitem;

import android.graphics.drawable.Drawable;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;

import kotlin.jvm.internal.Intrinsics;

public final class RecipientRow implements ListItem {
    private final RecipientItem recipient;
    private final String name;
    private final String email;
    private final String signerRole;
    private final Drawable avatar;
    private final String recipientNumber;
    /**
     * Stored as given with no range or uniqueness check, so duplicate or negative orders pass
     * through unchanged.
     */
    private final int signingOrder;
    private final boolean isSelectable;
    private final boolean hasBottomDivider;
    private final float topDividerPadding;
    private final boolean isEnabled;
    /**
     * Plain int kept as passed; nothing here checks whether it is a colour value or a resource id.
     */
    private final int nameColor;
    private final String tag;

    public RecipientRow(RecipientItem recipient,
                        String name, String email, String signerRole, Drawable avatar,
                        String recipientNumber, int signingOrder, boolean isSelectable,
                        boolean hasBottomDivider, float topDividerPadding,
                        boolean isEnabled, int nameColor, String tag) {
        // Only name, email and recipientNumber go through Intrinsics.checkNotNullParameter. recipient, signerRole, avatar and
        // tag are stored without any check.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(recipientNumber, "recipientNumber");

        this.recipient = recipient;
        this.name = name;
        this.email = email;
        this.signerRole = signerRole;
        this.avatar = avatar;
        this.recipientNumber = recipientNumber;
        this.signingOrder = signingOrder;
        this.isSelectable = isSelectable;
        this.hasBottomDivider = hasBottomDivider;
        this.topDividerPadding = topDividerPadding;
        this.isEnabled = isEnabled;
        this.nameColor = nameColor;
        this.tag = tag;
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
        // Always 0; the constructor accepts only a top padding.
        return 0;
    }

    /**
     * @return view type for recipient rows
     */
    @Override
    public int getViewType() {
        // View type 2 is distinct from the header (0), action (1) and role (3) rows.
        return 2;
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
        // Same divider colour resource as the detail and role rows.
        return R.color.color_1a000000;
    }

    public final String getTag() {
        return tag;
    }

    public final String getEmail() {
        return email;
    }

    public final String getName() {
        return name;
    }

    public final int getNameColor() {
        return nameColor;
    }

    /**
     * Callers must handle a null result here, as for getRecipient, getSignerRole and getTag.
     */
    public final Drawable getAvatar() {
        return avatar;
    }

    public final RecipientItem getRecipient() {
        return recipient;
    }

    public final String getRecipientNumber() {
        return recipientNumber;
    }

    public final String getSignerRole() {
        return signerRole;
    }

    public final boolean isEnabled() {
        return isEnabled;
    }

    public final int getSigningOrder() {
        return signingOrder;
    }

    /**
     * isSelectable and isEnabled are independent flags; this class does not tie one to the other.
     */
    public final boolean isSelectable() {
        return isSelectable;
    }
}
