/*
 * Common base for settings list rows: callers hand any ListItem to bind, and each subclass shown
 * casts it to the one concrete item type it expects.
 */
package settings.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import purchase.plan.ListItem;

public abstract class BaseSettingsViewHolder extends RecyclerView.ViewHolder {

    public abstract void bind(@NotNull ListItem listItem);

    public BaseSettingsViewHolder(@NotNull View itemView) {
        super(itemView);
    }

}
