/*
 * Settings row for personal details: shows a title and a profile icon, loaded from a URL through
 * Picasso with an ImageTransform when one is given or a placeholder drawable otherwise. The
 * trailing arrow is mirrored in right-to-left layouts. A tap always reports a SUB_SETTINGS_ITEM
 * click with the PERSONAL_DETAILS key, whatever the bound item holds.
 */
package settings.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;
import com.squareup.picasso.Picasso;

import settings.ItemClickListener;
import settings.SettingsItemType;

import purchase.plan.PlanKey;

import purchase.plan.ListItem;
import purchase.plan.PersonalDetailsItem;

import org.jetbrains.annotations.NotNull;

import app.ui.ImageTransform;
import app.util.ZenviRelUtils;

public final class PersonalDetailsViewHolder extends BaseSettingsViewHolder {

    private final View view;

    private final ItemClickListener clickListener;

    private final ImageView iconView;

    private final TextView titleView;

    private final ImageView arrowView;

    /**
     * Ignores the bound item entirely, so every personal details row sends the same type and key.
     */
    private static final void onDetailsClicked(PersonalDetailsViewHolder holder, View view) {
        holder.clickListener.onItemClick(SettingsItemType.SUB_SETTINGS_ITEM, PlanKey.PERSONAL_DETAILS);
    }

    @Override
    public void bind(@NotNull ListItem item) {
        PersonalDetailsItem profile = (PersonalDetailsItem) item;
        titleView.setText(profile.getTitle());
        // An empty URL picks the placeholder branch, which also forces the icon visible; the
        // Picasso branch leaves visibility as it was.
        if (profile.getIconUrl().length() > 0) {
            Picasso.get().load(profile.getIconUrl()).transform(new ImageTransform()).into(iconView);
        } else {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.ic_placeholder_dp);
        }

        // Mirror the arrow for right-to-left layouts
        if (ZenviRelUtils.isRtlLayout(titleView.getContext())) {
            arrowView.setRotationY(180);
        } else {
            // Reset explicitly so a recycled holder never keeps a mirroring applied by an earlier
            // bind.
            arrowView.setRotationY(0);
        }
        view.setOnClickListener(view -> {
            onDetailsClicked(PersonalDetailsViewHolder.this, view);
        });
    }

    /**
     * Child views are looked up once here and reused by every later bind.
     */
    public PersonalDetailsViewHolder(@NotNull View view, @NotNull ItemClickListener clickListener) {
        super(view);
        this.view = view;
        this.clickListener = clickListener;
        View findViewById = itemView.findViewById(R.id.iv_pd_details_icon);
        this.iconView = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.tv_pd_details_title);
        this.titleView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.iv_pd_arrow);
        this.arrowView = (ImageView) findViewById3;
    }

}
