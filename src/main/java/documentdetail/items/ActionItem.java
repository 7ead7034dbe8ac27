package documentdetail.items;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * An action row in the document detail list. It holds the action, its title, its icon resource and
 * whether it is enabled.
 */
public final class ActionItem implements DocumentItem2 {
    private final DocumentAction actionType;
    private final String title;
    private final int iconRes;
    private final boolean enabled;

    public ActionItem(DocumentAction actionType, String title, int iconRes, boolean enabled) {
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(title, "title");
        this.actionType = actionType;
        this.title = title;
        this.iconRes = iconRes;
        this.enabled = enabled;
    }

    // Bit 8 of the mask marks an omitted "enabled", which then defaults to false.
    public ActionItem(DocumentAction actionType, String title, int iconRes, boolean enabled, int defaultsMask, DefaultConstructorMarker marker) {
        // Other mask bits are ignored. Mask 8 with enabled true still stores false.
        this(actionType, title, iconRes, (defaultsMask & 8) != 0 ? false : enabled);
    }

    @Override
    public int getViewType() {
        // Must stay distinct from DetailItem's 0 and PermissionsItem's 2.
        return 1;
    }

    public final DocumentAction getActionType() {
        return this.actionType;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * The action providers set the fourth flag on the primary row (e.g. "sign yourself") only; the
     * action row draws it as the divider that sets that row apart from the others.
     */
    public final boolean isDividerVisible() {
        return this.enabled;
    }
}
