/*
 * Feeds a RecyclerView of settings rows, each a ListItem whose item type picks one of four holder
 * kinds. Callers replace the whole list through setItems and mark the chosen plan through
 * setSelectedKey; both redraw every row, and each bind paints the highlight or the plain
 * background according to the selected key. The same list answers the ValueProvider queries for
 * selectability and scale by position. Every holder except the header receives the shared click
 * listener.
 */
package settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;

import advancedsettings.ValueProvider;

import purchase.plan.ListItem;
import plan.PlanItem;
import purchase.plan.PlanKey;

import settings.viewholder.BaseSettingsViewHolder;
import settings.viewholder.HeaderViewHolder;
import settings.viewholder.PersonalDetailsViewHolder;
import settings.viewholder.PlanViewHolder;
import settings.viewholder.SubSettingsViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SettingsAdapter extends RecyclerView.Adapter implements ValueProvider {
    private final ItemClickListener itemClickListener;
    /**
     * Plan key whose row is highlighted; starts at PERSONAL_DETAILS until setSelectedKey changes
     * it.
     */
    private PlanKey selectedKey;
    public SettingsAdapter(ItemClickListener itemClickListener){
        super();
        this.itemClickListener = itemClickListener;
        this.selectedKey = PlanKey.PERSONAL_DETAILS;
        this.items =(List)(new ArrayList());
    }

    /**
     * Raw list of ListItem entries, cast on every read; a position outside its size throws from
     * get.
     */
    private List items;

    private final void applyOverlay(BaseSettingsViewHolder holder, ListItem listItem) {
        // Both branches set a background, so a recycled view that was highlighted is reset when it
        // shows another row.
        if (listItem instanceof PlanItem && ((PlanItem) listItem).getPlanKey() == this.selectedKey) {
            holder.itemView.setBackgroundResource(R.drawable.selection_mode_overlay);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.selectable_for_white_gray);
        }

    }

    @Override
    public boolean isVisibleAt(int position) {
        return ((ListItem)this.items.get(position)).isSelectable();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the enum value, 0 to 3, which onCreateViewHolder turns back into a holder kind.
        return ((ListItem)this.items.get(position)).getItemType().getValue();
    }

    @Override
    public float scaleAt(int position) {
        return ((ListItem)this.items.get(position)).getScale();
    }

    public void bindItem(BaseSettingsViewHolder holder, int position) {
        ListItem listItem = (ListItem)this.items.get(position);
        holder.bind(listItem);
        this.applyOverlay(holder, listItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((BaseSettingsViewHolder)holder, position);
    }

    @Override
    public BaseSettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        BaseSettingsViewHolder viewHolder;
        if (viewType == SettingsItemType.HEADER_ITEM.getValue()) {
            view = inflater.inflate(R.layout.item_ps_header_view, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else {
            ItemClickListener listener;
            if (viewType == SettingsItemType.PERSONAL_DETAILS_ITEM.getValue()) {
                view = inflater.inflate(R.layout.item_setings_personal_details, parent, false);
                listener = this.itemClickListener;
                viewHolder = new PersonalDetailsViewHolder(view,listener);
            } else if (viewType == SettingsItemType.PLAN_DETAILS_ITEM.getValue()) {
                view = inflater.inflate(R.layout.item_settings_plan_details, parent, false);
                listener = this.itemClickListener;
                viewHolder = new PlanViewHolder(view,listener);
            } else {
                // Any value that is not one of the four types ends here with an exception.
                if (viewType != SettingsItemType.SUB_SETTINGS_ITEM.getValue()) {
                    throw new IllegalArgumentException("Invalid view type");
                }

                view = inflater.inflate(R.layout.settings_list_item, parent, false);
                 listener = this.itemClickListener;
                viewHolder = new SubSettingsViewHolder(view,listener);
            }
        }

        return viewHolder;
    }

    public final void setItems(List items) {
        // The given list is copied into this adapter's own list, so later changes to it are not
        // seen until setItems runs again.
        this.items.clear();
        this.items.addAll((Collection)items);
        this.notifyDataSetChanged();
    }

    public final void setSelectedKey(PlanKey key) {
        this.selectedKey = key;
        // Every row rebinds, so both the previously selected row and the newly selected row
        // repaint.
        this.notifyDataSetChanged();
    }

}
