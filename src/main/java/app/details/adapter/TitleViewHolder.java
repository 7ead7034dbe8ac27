/*
 * Shows an AttachmentTitleItem's title. A title that is not required gets the lower-cased optional
 * string in parentheses, so "Passport" with "Optional" becomes "Passport (optional)".
 */
package app.details.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;

import java.util.Locale;

import app.attachments3.AttachmentTitleItem;
import app.attachments3.AttachmentListItem;

import org.jetbrains.annotations.NotNull;

public final class TitleViewHolder extends BaseDetailsViewHolder {
    private final TextView tvTitle;

    public TitleViewHolder(@NotNull View view) {
        super(view);
        tvTitle = view.findViewById(R.id.tv_title);
    }

    @Override
    public void bind(@NotNull AttachmentListItem item) {
        AttachmentTitleItem titleItem = (AttachmentTitleItem) item;
        tvTitle.setText(titleItem.getRequired()
                ? titleItem.getTitle()
                : titleItem.getTitle() +
                " (" +
                tvTitle.getContext().getString(R.string.optional).toLowerCase(Locale.ROOT) +
                ")");
    }
}
