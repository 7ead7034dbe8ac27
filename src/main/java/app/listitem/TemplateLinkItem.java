package app.listitem;

import com.zalvetra.zenvirel.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row holding the template link switch state. Bottom divider and both paddings are fixed, so only
 * the description, three flags and alpha vary.
 */
public final class TemplateLinkItem implements ListItem {

    private final String templateShareDescription;
    /**
     * Template link switch checked state
     */
    private final boolean isChecked;
    /**
     * Template link switch enabled
     */
    private final boolean isEnabled;
    /**
     * Whether this item can enable template link or not
     */
    private final boolean canEnableTemplateLink;
    /**
     * Alpha value of the whole row
     */
    private final float rowAlpha;

    public TemplateLinkItem(final String templateShareDescription, final boolean isChecked,
                            final boolean isEnabled, final boolean canEnableTemplateLink,
                            final float rowAlpha) {
        Intrinsics.checkNotNullParameter(templateShareDescription, "templateShareDescription");

        this.templateShareDescription = templateShareDescription;
        this.isChecked = isChecked;
        this.isEnabled = isEnabled;
        this.canEnableTemplateLink = canEnableTemplateLink;
        // rowAlpha is stored as given, with no range check.
        this.rowAlpha = rowAlpha;
    }

    /**
     * @return true if item has bottom divider
     */
    @Override
    public boolean hasBottomDivider() {
        // Always false, so this row never draws a bottom divider.
        return false;
    }

    /**
     * Padding for the bottom divider
     */
    @Override
    public float getBottomDividerPadding() {
        return 0;
    }

    /**
     * @return view type for template link items
     */
    @Override
    public int getViewType() {
        // View type 5, distinct from the other ListItem rows.
        return 5;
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
        // Returned even though hasBottomDivider is always false for this row.
        return R.color.color_33000000;
    }

    /**
     * Compares all five fields, the same set that hashCode mixes.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof TemplateLinkItem)) {
            return false;
        }

        TemplateLinkItem other = (TemplateLinkItem) obj;
        if (!Intrinsics.areEqual(templateShareDescription, other.templateShareDescription)) {
            return false;
        }

        if (isChecked != other.isChecked) {
            return false;
        }

        if (isEnabled != other.isEnabled) {
            return false;
        }

        if (canEnableTemplateLink != other.canEnableTemplateLink) {
            return false;
        }

        if (!Intrinsics.areEqual((Object) rowAlpha, (Object) other.rowAlpha)) {
            return false;
        }

        return true;
    }

    /**
     * Whether this item can enable template link or not
     */
    public final boolean canEnableTemplateLink() {
        return canEnableTemplateLink;
    }

    /**
     * Alpha value of the whole row
     */
    public final float getRowAlpha() {
        return rowAlpha;
    }

    public final String getTemplateShareDescription() {
        return templateShareDescription;
    }

    /**
     * Template link switch checked state
     */
    public final boolean isChecked() {
        return isChecked;
    }

    @Override
    public int hashCode() {
        // Calls templateShareDescription.hashCode() directly, so a null description throws
        // NullPointerException here.
        int result = templateShareDescription.hashCode();
        result = 31 * result + (isChecked ? 1 : 0);
        result = 31 * result + (isEnabled ? 1 : 0);
        result = 31 * result + (canEnableTemplateLink ? 1 : 0);
        // Example: "A", unchecked, enabled, cannot enable and alpha 1f give 65, 2015, 62466 and
        // 1936446. Adding floatToIntBits(1f) = 1065353216 to 31*1936446 gives 1125383042.
        result = 31 * result + Float.floatToIntBits(rowAlpha);
        return result;
    }

    /**
     * Template link switch enabled
     */
    public final boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public String toString() {
        // The labels canTemplateLinkEnabled and rowAlphaValue differ from the field names, and any
        // log reader sees these labels.
        return "TemplateLinkItem(" +
                "templateShareDescription=" + templateShareDescription +
                ", isChecked=" + isChecked +
                ", isEnabled=" + isEnabled +
                ", canTemplateLinkEnabled=" + canEnableTemplateLink +
                ", rowAlphaValue=" + rowAlpha +
                ")";
    }
}
