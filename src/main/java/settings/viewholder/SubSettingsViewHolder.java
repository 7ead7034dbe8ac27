/*
 * Settings row for a single sub-setting: bind shows a title, a subtitle, an optional icon resource
 * and an optional trailing arrow. The arrow is mirrored only in right-to-left layouts and only
 * while it is visible. A tap forwards the bound item's own type and plan key to the click
 * listener, so one holder class serves every sub-setting entry.
 */
package settings.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;

import purchase.plan.SubSettingsItem;

import settings.ItemClickListener;

import app.util.ZenviRelUtils;

import org.jetbrains.annotations.NotNull;

import purchase.plan.ListItem;

public final class SubSettingsViewHolder extends BaseSettingsViewHolder {

    private final View view;

    private final ItemClickListener clickListener;

    private final TextView titleView;

    private final TextView subtitleView;

    private final ImageView iconView;

    private final ImageView arrowView;

    private static final void onSubSettingClicked(
        SubSettingsViewHolder holder,
        SubSettingsItem subItem,
        View view
    ) {
        // Both values come from the item captured at bind time, so each row reports its own entry.
        holder.clickListener.onItemClick(subItem.getItemType(), subItem.getPlanKey());
    }

    @Override
    public void bind(@NotNull ListItem item) {
        SubSettingsItem subItem = (SubSettingsItem) item;
        titleView.setText(subItem.getTitle());

        subtitleView.setText(subItem.getSubtitle());
        Number iconRes = subItem.getIconRes();
        // A null icon resource clears the drawable, keeping a recycled holder from showing the
        // previous row's icon.
        if (iconRes != null) {
            int iconResId = iconRes.intValue();
            iconView.setImageResource(iconResId);
        } else {
            iconView.setImageDrawable(null);
        }

        // This local copy shadows the field, so later references to arrowView in bind use it.
        var arrowView = this.arrowView;
        var visibility = subItem.isArrowVisible() ? View.VISIBLE : View.GONE;
        arrowView.setVisibility(visibility);

        // Mirror the arrow for right-to-left layouts
        if (ZenviRelUtils.isRtlLayout(titleView.getContext()) && subItem.isArrowVisible()) {
            arrowView.setRotationY(180);
        } else {
            arrowView.setRotationY(0);
        }


        // Set on every bind so the click reports the item currently bound.
        view.setOnClickListener(view -> {
            onSubSettingClicked(SubSettingsViewHolder.this, subItem, view);
        });
    }

    /**
     * Child views are looked up once here, and the two locals are reused between lookups.
     */
    public SubSettingsViewHolder(@NotNull View view, @NotNull ItemClickListener clickListener) {
        super(view);
        this.view = view;
        this.clickListener = clickListener;
        var found = view.findViewById(R.id.tv_sub_settings_title);
        this.titleView = (TextView) found;
        View foundView = view.findViewById(R.id.tv_sub_settings_subtitle);
        this.subtitleView = (TextView) foundView;
        foundView = view.findViewById(R.id.iv_sub_settings_icon);
        this.iconView = (ImageView) foundView;
        found = view.findViewById(R.id.iv_sub_settings_arrow);

        this.arrowView = (ImageView) found;
    }

}
