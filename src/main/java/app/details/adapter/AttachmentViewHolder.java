/*
 * Binds one attachment row. The item is cast to AttachmentDetailsItem, and the row shows the file
 * name, an icon chosen by the file's extension, and a status text and colour. The upload status
 * also decides whether the delete icon and the progress bar are visible. Row clicks and delete
 * clicks go back through the item's listener, but a row click only reaches it while the upload has
 * failed. Views are looked up once in the constructor and reused on every bind of a recycled
 * holder.
 */
package app.details.adapter;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.zalvetra.zenvirel.R;

import app.attachments3.AttachmentDetailsItem;
import app.attachments3.AttachmentListItem;
import app.attachments3.AttachmentViewFile;
import app.attachments3.UploadStatus;

import kotlin.text.StringsKt;

import kotlin.TuplesKt;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.MapsKt;

import app.util.ViewExtensionsKt;

import org.jetbrains.annotations.NotNull;

public final class AttachmentViewHolder extends BaseDetailsViewHolder {
    private final View itemView;
    private final TextView tvFileName;
    private final TextView tvStatus;
    private final AppCompatImageView ivDelete;
    private final ProgressBar progressBar;
    private final AppCompatImageView ivFileType;

    public AttachmentViewHolder(@NotNull View view) {
        super(view);
        itemView = view;
        ivFileType = view.findViewById(R.id.iv_file_type);
        tvFileName = view.findViewById(R.id.tv_file_name);
        tvStatus = view.findViewById(R.id.tv_status);
        ivDelete = view.findViewById(R.id.iv_delete);
        progressBar = view.findViewById(R.id.progress_bar);
    }

    @Override
    public void bind(@NotNull AttachmentListItem item) {
        // The cast throws ClassCastException for any other item type, so the adapter must only
        // route AttachmentDetailsItem rows to this holder.
        AttachmentDetailsItem detailsItem = (AttachmentDetailsItem) item;
        AttachmentViewFile file = detailsItem.getAttachmentFile();
        tvFileName.setText(file.getFileName());
        ivFileType.setImageResource(getFileIcon(file.getFileName()));

        tvStatus.setText(getStatusText(file));
        tvStatus.setTextColor(ContextCompat.getColor(tvStatus.getContext(), getStatusColor(file)));

        // Only PRE_FINALIZED shows delete, and only WAITING_FOR_UPLOAD or UPLOAD_INITIATED shows
        // progress. FAILED_TO_UPLOAD hides both, leaving the tap-to-retry row.
        ViewExtensionsKt.setVisible(ivDelete, file.getStatus() == UploadStatus.PRE_FINALIZED);
        ViewExtensionsKt.setVisible(progressBar, file.getStatus() == UploadStatus.WAITING_FOR_UPLOAD
                || file.getStatus() == UploadStatus.UPLOAD_INITIATED);

        // Listeners are set again on every bind, so a recycled holder's lambdas capture this
        // bind's file and item rather than a previous row's.
        itemView.setOnClickListener(view -> onRetryClick(file, detailsItem, this, view));
        ivDelete.setOnClickListener(view -> onDeleteClick(detailsItem, view));
    }

    private static final void onRetryClick(
            @NotNull AttachmentViewFile file,
            @NotNull AttachmentDetailsItem detailsItem,
            @NotNull AttachmentViewHolder holder,
            View view
    ) {
        // Taps in any other status do nothing. getAbsoluteAdapterPosition can be
        // RecyclerView.NO_POSITION (-1) if the holder is no longer bound when the tap arrives.
        if (file.getStatus() == UploadStatus.FAILED_TO_UPLOAD) {
            detailsItem.getListener().onRetryUpload(detailsItem, holder.getAbsoluteAdapterPosition());
        }
    }

    private static final void onDeleteClick(@NotNull AttachmentDetailsItem detailsItem, View view) {
        detailsItem.getListener().onDeleteItem(detailsItem);
    }

    /**
     * Statuses not named in the switch return the empty string.
     */
    private final String getStatusText(AttachmentViewFile file) {
        String string = "";
        switch (file.getStatus()) {
            case PRE_FINALIZED:
                // A null size is formatted as 0 bytes. Upper-casing with Locale.ROOT keeps the
                // result the same in every locale, so "1.5 kB" becomes "1.5 KB".
                String formattedSize = Formatter.formatFileSize(this.itemView.getContext(), file.getSizeInBytes() != null ? file.getSizeInBytes() : 0L);
                Locale locale = Locale.ROOT;
                string = formattedSize.toUpperCase(locale);
                break;
            case WAITING_FOR_UPLOAD:
            case UPLOAD_INITIATED:
                string = this.itemView.getContext().getString(R.string.attaching_title);
                break;
            case FAILED_TO_UPLOAD:
                string = this.itemView.getContext().getString(R.string.attach_file_error);
        }
        return string;
    }

    private final int getStatusColor(AttachmentViewFile file) {
        // Returns a color resource id, not a colour. bind resolves it with ContextCompat.getColor,
        // and every status except FAILED_TO_UPLOAD shares the second id.
        return file.getStatus() == UploadStatus.FAILED_TO_UPLOAD ? R.color.color_FF5E5E : R.color.color_8c8c8c;
    }

    private final int getFileIcon(String fileName) {
        // Null or empty names get the generic ic_original icon.
        if (fileName == null || fileName.length() == 0) return R.drawable.ic_original;
        Iterator iterator = MapsKt.mapOf(
                        TuplesKt.to("jpg", R.drawable.tumbnail_jpg),
                        TuplesKt.to("jpeg", R.drawable.tumbnail_jpg),
                        TuplesKt.to("doc", R.drawable.tumbnail_doc),
                        TuplesKt.to("docx", R.drawable.tumbnail_docx),
                        TuplesKt.to("pdf", R.drawable.tumbnail_pdf),
                        TuplesKt.to("png", R.drawable.tumbnail_png),
                        TuplesKt.to("xls", R.drawable.tumbnail_xls),
                        TuplesKt.to("xlsx", R.drawable.tumbnail_xlsx)
                )
                .entrySet()
                .iterator();
        // First extension the file name ends with decides the icon
        Map.Entry matchingEntry = null;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // The match ignores no case and needs no dot, so "photo.JPG" falls back to
            // ic_original, while "report.docx" matches only "docx" because it does not end with
            // "doc".
            if (StringsKt.endsWith(fileName, (String) entry.getKey(), false)) {
                matchingEntry = entry;
                break;
            }
        }
        return matchingEntry != null ? ((Number) matchingEntry.getValue()).intValue() : R.drawable.ic_original;
    }
}
