/*
 * Feeds the document-detail RecyclerView from a list of ListItem objects: each item's view type
 * picks a layout and holder in onCreateViewHolder, and onBindViewHolder passes the item at that
 * position to the holder's bind. The same list answers the ItemLayoutInfo queries, which return
 * each position's bottom-divider flag, divider color and top and bottom divider padding. Until
 * setItems supplies a list, every query falls back to a neutral value: zero items, view type -1,
 * false, transparent, or zero padding.
 */
package documentdetail2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;

import app.listitem.ListItem;

import app.listing.callback.ItemLayoutInfo;

import ui.viewholder.AttachmentItemViewHolder;
import ui.viewholder.BaseViewHolder;
import ui.viewholder.ActionItemViewHolder;
import ui.viewholder.DetailViewHolder;
import ui.viewholder.DocumentNameViewHolder;
import ui.viewholder.HeaderViewHolder;
import ui.viewholder.MessageViewHolder;
import ui.viewholder.RecipientViewHolder;
import ui.viewholder.RecipientViewHolder2;
import ui.viewholder.StatusViewHolder;
import ui.viewholder.TemplateLinkViewHolder;

import documentdetail.DocumentDetailListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DocumentDetailAdapter extends RecyclerView.Adapter implements ItemLayoutInfo {
    /**
     * Null until setItems is called; every accessor treats null like an empty list, and a null
     * element at a position also yields the fallback value.
     */
    private List items;
    /**
     * Handed to the action, recipient, template-link and attachment holders; it is stored
     * unchecked and may be null.
     */
    private final DocumentDetailListener listener;


    public DocumentDetailAdapter(DocumentDetailListener listener) {
        super();

        this.listener = listener;
    }


    /**
     * Despite its name, this reports whether the item at position has a bottom divider; false with
     * no list or a null item. The position is passed to get without a range check.
     */
    @Override
    public boolean isHeaderItem(int position) {
        List viewList = items;
        if (viewList != null) {
            ListItem listItem = (ListItem) viewList.get(position);
            if (listItem != null) {
                return listItem.hasBottomDivider();
            }
            return false;
        }
        return false;
    }

    /**
     * Zero before setItems, so the RecyclerView shows no rows until a list is supplied.
     */
    @Override
    public int getItemCount() {
        List viewList = items;
        if (viewList != null) {
            return viewList.size();
        }
        return 0;
    }

    /**
     * The item's own type must be 0 to 9 to get a holder; a null item yields -1, which
     * onCreateViewHolder rejects.
     */
    @Override
    public int getItemViewType(int position) {
        List viewList = items;
        if (viewList != null) {
            ListItem listItem = (ListItem) viewList.get(position);
            if (listItem != null) {
                return listItem.getViewType();
            }
            return -1;
        }
        return -1;
    }

    /**
     * Returns a color resource; a null list or item also keeps transparent. For example, with
     * three items, positions 0 and 1 use their item's divider color and position 2 stays
     * transparent.
     */
    @Override
    public int getColumnIndex(int position) {
        // The last item keeps a transparent divider.
        int colorId = android.R.color.transparent;
        int listSize;
        if (items != null) {
            List viewList = items;
            listSize = viewList.size();
        } else {
            listSize = 0;
        }

        boolean isLastItem = position == listSize - 1;

        if (!isLastItem) {
            List viewList = items;
            if (viewList != null) {
                ListItem listItem = (ListItem) viewList.get(position);
                if (listItem != null) {
                    colorId = listItem.getDividerColor();
                }
            }
        }

        return colorId;
    }

    /**
     * Returns the item's top divider padding, not an alpha; 0 when the list or item is null.
     */
    @Override
    public float getItemAlpha(int position) {
        List viewList = items;
        if (viewList != null) {
            ListItem listItem = (ListItem) viewList.get(position);
            if (listItem != null) {
                return listItem.getTopDividerPadding();
            }
            return 0.0F;
        }
        return 0.0F;
    }

    /**
     * Returns the item's bottom divider padding, not a scale; 0 when the list or item is null.
     */
    @Override
    public float getItemScale(int position) {
        List viewList = items;
        if (viewList != null) {
            ListItem listItem = (ListItem) viewList.get(position);
            if (listItem != null) {
                return listItem.getBottomDividerPadding();
            }
            return 0.0F;
        }
        return 0.0F;
    }

    /**
     * A null item leaves the holder unbound, so it keeps whatever content it showed before.
     */
    public void bindItem(BaseViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        List viewList = items;
        ListItem listItem = null;

        if (viewList != null) {
            listItem = (ListItem) viewList.get(position);
        }

        if (listItem != null) {
            holder.bind(listItem);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        View view = null;

        // Each type inflates its own layout without attaching it to parent, since RecyclerView
        // attaches the view itself; cases 1, 2, 5 and 8 also pass the listener.
        switch (viewType) {
            case 0:
                view = layoutInflater.inflate(R.layout.item_document_detail_section_header, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "headerView");
                return new HeaderViewHolder(view);

            case 1:
                view = layoutInflater.inflate(R.layout.item_document_detail_actions, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "actionView");
                DocumentDetailListener documentDetailListener = listener;
                return new ActionItemViewHolder(view, documentDetailListener);

            case 2:
                view = layoutInflater.inflate(R.layout.item_document_detail_recipient_info, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "activityView");
                DocumentDetailListener listener = this.listener;
                return new RecipientViewHolder(view, listener);

            case 3:
                view = layoutInflater.inflate(R.layout.item_document_detail_role_view, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "roleView");
                return new RecipientViewHolder2(view);

            case 4:
                view = layoutInflater.inflate(R.layout.item_document_detail_status, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "statusView");
                return new StatusViewHolder(view);

            case 5:
                view = layoutInflater.inflate(R.layout.item_document_detail_template_link_sharing, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "templateLinkView");
                return new TemplateLinkViewHolder(view, this.listener);

            case 6:
                view = layoutInflater.inflate(R.layout.item_document_details, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "documentDetailView");
                return new DetailViewHolder(view);

            case 7:
                view = layoutInflater.inflate(R.layout.item_document_detail_message, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "messageView");
                return new MessageViewHolder(view);

            case 8:
                view = layoutInflater.inflate(R.layout.item_document_detail_attachment_details, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "attachmentsItemView");
                DocumentDetailListener documentListener = this.listener;
                return new AttachmentItemViewHolder(view, documentListener);

            case 9:
                view = layoutInflater.inflate(R.layout.item_document_detail_envelope_documents, parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "envelopeItemView");
                return new DocumentNameViewHolder(view);

            // Any other type, including the -1 fallback from getItemViewType, throws here.
            default:
                throw new IllegalArgumentException("Wrong view type");
        }
    }

    /**
     * The cast holds because onCreateViewHolder declares BaseViewHolder as its return type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((BaseViewHolder) holder, position);
    }

    /**
     * Only replaces the list reference and sends no change notification; the list is used as
     * given, not copied.
     */
    public final void setItems(List list) {
        items = list;
    }
}
