/*
 * Binds the header row of a collapsible section: title, item count and an expand arrow. A tap on
 * an enabled header flips the arrow at once and asks the adapter, which must be a
 * HeaderItemAdapter, to expand or collapse that section at the header's current position.
 */
package app.templateempty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.zalvetra.zenvirel.R;

import adapters.DocumentListAdapter;
import adapters.HeaderItemAdapter;

import app.documents.sort.ItemListSection;
import app.documents.sort.ListItem;

public final class HeaderViewHolder extends BaseItemViewHolder {

    private final TextView titleView;
    private final TextView countView;
    private ImageView expandIcon;

    public HeaderViewHolder(View itemView, DocumentListAdapter adapter) {
        super(itemView, adapter);
        // The constructor fetches the three views once. The icon field is not final, but nothing
        // here reassigns it.
        View viewById = itemView.findViewById(R.id.text1);
        this.titleView = (TextView) viewById;
        View viewById2 = itemView.findViewById(R.id.tv_doc_count);
        this.countView = (TextView) viewById2;
        View viewById3 = itemView.findViewById(R.id.iv_expand_drawable);
        this.expandIcon = (ImageView) viewById3;
    }

    /**
     * Taps on disabled sections are ignored. The arrow is switched before the adapter changes the
     * section, using the section's current isSelected. The adapter cast throws ClassCastException
     * if this holder is used with any other DocumentListAdapter.
     */
    private static final void onHeaderClick(ListItem listItem, HeaderViewHolder headerViewHolder, ItemListSection itemListSection, View view) {
        if (listItem.isEnabled()) {
            headerViewHolder.updateExpandIcon(((ItemListSection) listItem).isSelected());
            ((HeaderItemAdapter) headerViewHolder.getAdapter()).expandHeader(headerViewHolder.getAdapterPosition(), itemListSection);
        }
    }

    // shows the icon for the state the header is about to switch to
    private void updateExpandIcon(boolean isExpanded) {
        int iconRes = R.drawable.ic_expand_less;
        if (isExpanded) {
            iconRes = R.drawable.ic_expand_more;
        }
        ImageView imageView = this.expandIcon;
        imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(), iconRes));
    }

    @Override
    public void bind(int position, final ListItem data) {
        final ItemListSection itemListSection = (ItemListSection) data;
        // Values are used as they come: getColumnCount() is the title argument, getPadding() is
        // shown as the count text, and getRowCount() is passed straight in as the visibility
        // value.
        this.titleView.setText(itemListSection.getColumnCount());
        this.countView.setText(String.valueOf(itemListSection.getPadding()));
        this.expandIcon.setVisibility(itemListSection.getRowCount());
        // A selected section shows expand_less, any other shows expand_more. updateExpandIcon uses
        // the opposite mapping, so a tap shows the arrow for the state being switched to.
        int iconRes = R.drawable.ic_expand_more;
        if (itemListSection.isSelected()) {
            iconRes = R.drawable.ic_expand_less;
        }
        ImageView imageView = this.expandIcon;
        imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(), iconRes));
        // The listener captures this bind's section, so a recycled header never acts on an old
        // section.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                HeaderViewHolder.onHeaderClick(data, HeaderViewHolder.this, itemListSection, view);
            }
        });
    }
}
