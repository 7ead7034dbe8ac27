/*
 * Binds the row views shared by all document-like items: name, created date, type icon, selection
 * background, info icon and click handling. The constructor looks up every view once. bind then
 * fills the views and attaches the listeners again each time the holder is reused. Taps, long
 * presses and context clicks all go back to the DocumentListAdapter with the holder's adapter
 * position at the moment of the event. The subclasses shown call super.bind first and then restyle
 * the same views through the getters.
 */
package app.templateempty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;

import adapters.DocumentListAdapter;

import app.documents.sort.ListItem;

import util.VersionUtils;
import kotlin.jvm.internal.Intrinsics;

public abstract class DocumentViewHolder extends BaseItemViewHolder {

    private final TextView filenameView;
    private final TextView createTimeView;
    private final ImageView documentTypeIcon;
    private final ImageView multipleSignersIcon;
    private final View unreadIndicator;
    private final ImageView infoIcon;
    private final FrameLayout parentView;

    /**
     * Each lookup expects the item layout to hold a view of the cast type under that id. A view of
     * a different type throws ClassCastException here, before any bind.
     */
    public DocumentViewHolder(View itemView, DocumentListAdapter adapter) {
        super(itemView, adapter);

        View viewById = itemView.findViewById(R.id.document_type);
        this.documentTypeIcon = (ImageView) viewById;
        View viewById2 = itemView.findViewById(R.id.iv_multiple_signers);
        this.multipleSignersIcon = (ImageView) viewById2;
        View viewById3 = itemView.findViewById(R.id.info_icon);
        this.infoIcon = (ImageView) viewById3;
        View viewById4 = itemView.findViewById(R.id.filename);
        this.filenameView = (TextView) viewById4;
        View viewById5 = itemView.findViewById(R.id.create_time);
        this.createTimeView = (TextView) viewById5;
        View viewById6 = itemView.findViewById(R.id.view_unread_indicator);
        this.unreadIndicator = viewById6;
        View viewById7 = itemView.findViewById(R.id.parent_view);
        this.parentView = (FrameLayout) viewById7;
    }

    /**
     * The info icon passes the whole row view and the item captured by the listener created in the
     * most recent bind.
     */
    private static final void onInfoIconClick(DocumentViewHolder documentViewHolder, DocumentItem documentItem, View view) {
        documentViewHolder.getAdapter().openDocumentInfo(documentViewHolder.itemView, documentItem);
    }

    /**
     * Long press and context click both end in the adapter's onItemLongClick. Its boolean tells
     * the framework whether the event was consumed.
     */
    private final void setupLongClickListeners() {
        this.parentView.setOnLongClickListener(new android.view.View.OnLongClickListener() {
            public final boolean onLongClick(View view) {
                return DocumentViewHolder.onParentLongClick(DocumentViewHolder.this, view);
            }
        });
        // setOnContextClickListener exists only from API 23 (Marshmallow). On older devices only
        // the long-press path is registered.
        if (VersionUtils.isMarshmallowOrAbove()) {
            this.parentView.setOnContextClickListener(new android.view.View.OnContextClickListener() {
                public final boolean onContextClick(View view) {
                    return DocumentViewHolder.onParentContextClick(DocumentViewHolder.this, view);
                }
            });
        }
    }

    /**
     * The position is read when the press happens, not taken from bind, so it reflects any moves
     * since the row was bound. It is passed without the -1 test that onParentClick applies.
     */
    private static final boolean onParentLongClick(DocumentViewHolder documentViewHolder, View view) {
        return documentViewHolder.getAdapter().onItemLongClick(documentViewHolder.getAdapterPosition());
    }

    private static final boolean onParentContextClick(DocumentViewHolder documentViewHolder, View view) {
        return documentViewHolder.getAdapter().onItemLongClick(documentViewHolder.getAdapterPosition());
    }

    private final void setupClickListener() {
        this.parentView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                DocumentViewHolder.onParentClick(DocumentViewHolder.this, view);
            }
        });
    }

    private static final void onParentClick(DocumentViewHolder documentViewHolder, View view) {
        int adapterPosition = documentViewHolder.getAdapterPosition();
        // -1 means the holder is not bound to an adapter position
        if (adapterPosition != -1) {
            // The holder itself is passed along with the position, so the adapter can act on this
            // row's views.
            documentViewHolder.getAdapter().onItemClick(documentViewHolder, adapterPosition);
        }
    }

    @Override
    public void bind(int position, ListItem data) {
        // data must be a DocumentItem or a subclass of it. Any other ListItem throws
        // ClassCastException. The subclasses rely on this to cast further.
        final DocumentItem documentItem = (DocumentItem) data;
        TextView textView = this.filenameView;
        String fileName = documentItem.getName();
        // A null name becomes empty text, so a reused row never keeps the previous item's name.
        // The created date gets the same treatment just below.
        if (fileName == null) {
            fileName = "";
        }
        textView.setText(fileName);
        TextView textView2 = this.createTimeView;
        String createTime = documentItem.getCreatedDateText();
        textView2.setText(createTime != null ? createTime : "");
        this.documentTypeIcon.setImageResource(documentItem.getDocumentTypeIcon());
        // Both views are hidden on every bind because holders are recycled. A subclass that wants
        // one shown does so after super.bind.
        this.multipleSignersIcon.setVisibility(View.GONE);
        this.unreadIndicator.setVisibility(View.GONE);
        // highlight the item whose id and type match the adapter's selected key, type "7" excluded
        boolean isSelected = false;
        if (!Intrinsics.areEqual(documentItem.getType(), "7")) {
            // The key is the id's text followed directly by the type. For example, id 42 with type
            // "3" gives "423", which must equal the adapter's selected id for the overlay
            // background.
            String documentId = String.valueOf(documentItem.getId());
            StringBuilder sb = new StringBuilder();
            sb.append(documentId);
            sb.append(documentItem.getType());
            if (Intrinsics.areEqual(sb.toString(), DocumentListAdapter.Companion.getSelectedDocumentId())) {
                isSelected = true;
            }
        }
        if (isSelected) {
            this.parentView.setBackgroundResource(R.drawable.selection_mode_overlay);
        } else {
            this.parentView.setBackgroundResource(R.drawable.selectable_for_white_gray);
        }
        // Made visible again here because DraftViewHolder can hide it. The new listener captures
        // this bind's item, so the info action always opens the item shown now.
        this.infoIcon.setVisibility(View.VISIBLE);
        this.infoIcon.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                DocumentViewHolder.onInfoIconClick(DocumentViewHolder.this, documentItem, view);
            }
        });
        // Registering again replaces the previous listeners rather than stacking them, so repeated
        // binds leave one listener per event.
        setupLongClickListeners();
        setupClickListener();
        // Runs last, after the background has been chosen, so anything the adapter applies to the
        // row is applied over it.
        getAdapter().bindSelectionOverlay(this, getAdapterPosition());
    }

    /**
     * These getters let subclasses restyle views the base bind has already filled.
     */
    public final TextView getCreateTimeView() {
        return this.createTimeView;
    }

    public final TextView getFilenameView() {
        return this.filenameView;
    }

    public final ImageView getInfoIcon() {
        return this.infoIcon;
    }

    public final FrameLayout getParentView() {
        return this.parentView;
    }

    public final View getUnreadIndicator() {
        return this.unreadIndicator;
    }
}
