/*
 * Settings section header row whose bind casts the item to HeaderItem and writes its title into
 * the tv_header_title text view.
 */
package settings.viewholder;

import android.view.View;

import com.customfonts.RobotoRegular;
import com.zalvetra.zenvirel.R;

import purchase.plan.HeaderItem;
import purchase.plan.ListItem;

import org.jetbrains.annotations.NotNull;

public final class HeaderViewHolder extends BaseSettingsViewHolder {

    private final View view;

    /**
     * The view is looked up again on every bind, and any item other than a HeaderItem throws
     * ClassCastException.
     */
    @Override
    public void bind(@NotNull ListItem item) {
        ((RobotoRegular)itemView.findViewById(R.id.tv_header_title)).setText(((HeaderItem)item).getTitle());
    }

    public HeaderViewHolder(@NotNull View view) {
        super(view);
        this.view = view;
    }

}
