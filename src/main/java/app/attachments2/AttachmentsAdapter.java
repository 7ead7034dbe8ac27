/*
 * Shows the attachment screen's list as rows of four kinds, chosen by each item's view type:
 * titles, upload slots, file details, and a plain row for every other type. Taps on a slot's
 * upload button and on a file's retry and delete buttons go to the listener held by that item,
 * which the screen implements through AttachmentItemListener. The divider callbacks return the
 * same fixed values for every position.
 */
package app.attachments2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;

import java.util.ArrayList;
import java.util.List;

import app.attachments3.AttachmentDetailsItem;
import app.attachments3.AttachmentListItem;
import app.attachments3.AttachmentTitleItem;
import app.attachments3.AttachmentViewFile;
import app.attachments3.AttachmentViewType;
import app.attachments3.UploadFileItem;
import app.attachments3.UploadStatus;

/**
 * The rows of the attachment upload screen: section titles, the size/type note, one upload slot
 * per requested attachment and one row per picked or uploaded file. The screens change their item
 * list in place and submit it again, so submitList always takes a fresh copy and redraws.
 */
public class AttachmentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements app.listing.callback.ItemLayoutInfo {

    /**
     * This is the adapter's own copy of the screen's list and only submitList fills it. Edits the
     * screen makes to its own list show only after that list is submitted again.
     */
    private final List<AttachmentListItem> items = new ArrayList<>();

    /**
     * Replaces the rows wholesale, and a null list empties the adapter. notifyDataSetChanged
     * redraws every row without comparing items, so a list changed in place still updates.
     */
    public void submitList(List<? extends AttachmentListItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a copy, so a caller can change it and pass it back to submitList without touching
     * the rows on screen first.
     */
    public List<AttachmentListItem> getCurrentList() {
        return new ArrayList<>(items);
    }

    /** The screen's divider decoration reads these: the attachment rows are drawn without dividers. */
    @Override
    public boolean isHeaderItem(int position) {
        return false;
    }

    @Override
    public int getColumnIndex(int position) {
        // Returns the transparent colour resource id for every position, not a column number.
        return android.R.color.transparent;
    }

    @Override
    public float getItemAlpha(int position) {
        // Alpha, and scale below, are 0 for every position, and the decoration receives them as
        // such.
        return 0f;
    }

    @Override
    public float getItemScale(int position) {
        return 0f;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The enum's int value is the key that onCreateViewHolder compares against.
        return items.get(position).getViewType().getValue();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == AttachmentViewType.ATTACHMENT_TITLE_ITEM.getValue()) {
            return new TitleHolder(inflater.inflate(R.layout.item_attachment_title, parent, false));
        } else if (viewType == AttachmentViewType.UPLOAD_FILE_ITEM.getValue()) {
            return new UploadHolder(inflater.inflate(R.layout.item_attachment_upload, parent, false));
        } else if (viewType == AttachmentViewType.ATTACHMENT_DETAILS_ITEM.getValue()) {
            return new DetailsHolder(inflater.inflate(R.layout.item_attachment_details, parent, false));
        }
        // Every type not matched above, the limitation note included, gets this plain holder with
        // the limitation layout. onBindViewHolder never binds it, so it shows the layout exactly
        // as inflated.
        return new PlainHolder(inflater.inflate(R.layout.item_attachment_limitation, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AttachmentListItem item = items.get(position);
        // A holder paired with an item of another class binds nothing and leaves the holder's
        // views as they were.
        if (holder instanceof TitleHolder && item instanceof AttachmentTitleItem) {
            ((TitleHolder) holder).bind((AttachmentTitleItem) item);
        } else if (holder instanceof UploadHolder && item instanceof UploadFileItem) {
            ((UploadHolder) holder).bind((UploadFileItem) item);
        } else if (holder instanceof DetailsHolder && item instanceof AttachmentDetailsItem) {
            ((DetailsHolder) holder).bind((AttachmentDetailsItem) item);
        }
    }

    static final class PlainHolder extends RecyclerView.ViewHolder {
        PlainHolder(View itemView) {
            super(itemView);
        }
    }

    static final class TitleHolder extends RecyclerView.ViewHolder {
        private final TextView title;

        TitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_attachment_title);
        }

        void bind(AttachmentTitleItem item) {
            // A required section is marked with an asterisk.
            title.setText(item.getRequired() ? item.getTitle() + " *" : item.getTitle());
        }
    }

    static final class UploadHolder extends RecyclerView.ViewHolder {
        private final TextView label;
        private final View upload;

        UploadHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_attachment_label);
            upload = itemView.findViewById(R.id.btn_upload_attachment);
        }

        void bind(final UploadFileItem item) {
            AttachmentViewFile file = item.getAttachmentFile();
            String text = file.getLabel() != null ? file.getLabel() : "";
            // A null label shows as empty text, and a null required flag counts as not required.
            label.setText(Boolean.TRUE.equals(file.getRequired()) ? text + " *" : text);
            upload.setOnClickListener(v -> {
                // The position is read at tap time, not bind time, because rows may have moved
                // since binding. NO_POSITION means the row is leaving the list, and the tap is
                // dropped.
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    item.getListener().onUploadFileClick(item, position);
                }
            });
        }
    }

    static final class DetailsHolder extends RecyclerView.ViewHolder {
        private final TextView fileName;
        private final TextView status;
        private final View progress;
        private final View retry;
        private final View delete;

        DetailsHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.tv_attachment_file_name);
            status = itemView.findViewById(R.id.tv_attachment_status);
            progress = itemView.findViewById(R.id.pb_attachment_upload);
            retry = itemView.findViewById(R.id.btn_retry_attachment);
            delete = itemView.findViewById(R.id.ib_delete_attachment);
        }

        void bind(final AttachmentDetailsItem item) {
            AttachmentViewFile file = item.getAttachmentFile();
            // Falls back to the label while the file has no name.
            fileName.setText(file.getFileName() != null ? file.getFileName() : file.getLabel());
            UploadStatus uploadStatus = file.getStatus();
            // WAITING_FOR_UPLOAD or UPLOAD_INITIATED shows the spinner and the uploading text and
            // hides retry and delete. FAILED_TO_UPLOAD hides the spinner and shows retry, delete
            // and the failed text. Any other status, null included, shows only delete and the
            // uploaded text.
            boolean busy = uploadStatus == UploadStatus.WAITING_FOR_UPLOAD || uploadStatus == UploadStatus.UPLOAD_INITIATED;
            boolean failed = uploadStatus == UploadStatus.FAILED_TO_UPLOAD;
            progress.setVisibility(busy ? View.VISIBLE : View.GONE);
            retry.setVisibility(failed ? View.VISIBLE : View.GONE);
            // A file on its way up cannot be deleted.
            delete.setVisibility(busy ? View.GONE : View.VISIBLE);
            if (busy) {
                status.setText(R.string.attachment_uploading);
            } else if (failed) {
                status.setText(R.string.attachment_upload_failed);
            } else {
                status.setText(R.string.attachment_uploaded);
            }
            retry.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    item.getListener().onRetryUpload(item, position);
                }
            });
            // Delete passes only the item, not its position, so the listener must find the file
            // from the item itself.
            delete.setOnClickListener(v -> item.getListener().onDeleteItem(item));
        }
    }
}
