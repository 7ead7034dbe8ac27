/*
 * Adjusts the base document row for templates. It replaces the date text with getDateText() and
 * adds a share icon after the name for shared templates.
 */
package app.templateempty;

import android.view.View;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateItem;

import adapters.DocumentListAdapter;

import app.documents.sort.ListItem;

import app.util.ColorUtils;

public final class TemplateViewHolder extends DocumentViewHolder {

    public TemplateViewHolder(View itemView, DocumentListAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bind(int position, ListItem data) {
        super.bind(position, data);
        // Clears any icon a previous shared template left on this reused holder, because the share
        // icon below is only ever added.
        getFilenameView().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        TemplateItem templateItem = (TemplateItem) data;
        getCreateTimeView().setText(templateItem.getDateText());
        if (templateItem.isShared()) {
            ColorUtils.setEndDrawable(R.drawable.ic_template_share, getFilenameView());
        }
    }
}
