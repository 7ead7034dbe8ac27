package app.listitem;

import com.zalvetra.zenvirel.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Action row with a type, label and icon. Both divider paddings are always zero.
 */
public final class ActionItem implements ListItem {
    private final ActionType actionType;
    private final String actionName;
    private final int iconRes;
    private final boolean hasBottomDivider;

    public ActionItem(final ActionType actionType, final String actionName,
                      final int iconRes, final boolean hasBottomDivider) {
        // Only actionType and actionName are passed to Intrinsics.checkNotNullParameter; iconRes and hasBottomDivider are
        // stored unchecked.
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(actionName, "actionName");

        this.actionType = actionType;
        this.actionName = actionName;
        this.iconRes = iconRes;
        this.hasBottomDivider = hasBottomDivider;
    }

    /** An action row without a bottom divider. */
    public ActionItem(final ActionType actionType, final String actionName, final int iconRes) {
        this(actionType, actionName, iconRes, false);
    }

    /**
     * @return true if item has bottom divider
     */
    @Override
    public boolean hasBottomDivider() {
        return this.hasBottomDivider;
    }

    /**
     * Padding for the bottom divider
     */
    @Override
    public float getBottomDividerPadding() {
        return 0;
    }

    /**
     * @return view type for action items
     */
    @Override
    public int getViewType() {
        // View type 1. The other rows use 0 header, 2 recipient, 3 role, 4 status, 5 template link
        // and 6 detail, so a new value must avoid these.
        return 1;
    }

    /**
     * Padding for the top divider
     */
    @Override
    public float getTopDividerPadding() {
        return 0;
    }

    /**
     * Color of the divider
     */
    @Override
    public int getDividerColor() {
        return R.color.color_1a000000;
    }

    public final String getActionName() {
        return actionName;
    }

    public final ActionType getActionType() {
        return actionType;
    }

    public final int getIconRes() {
        return iconRes;
    }
}
