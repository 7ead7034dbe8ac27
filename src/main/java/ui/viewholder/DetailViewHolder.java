/*
 * Shows one key and value pair of document details by casting the ListItem to DocumentDetailItem
 * and copying its two texts into cached text views.
 */
package ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;

import app.listitem.DocumentDetailItem;
import app.listitem.ListItem;

import kotlin.jvm.internal.Intrinsics;

public final class DetailViewHolder extends BaseViewHolder {
    private final TextView keyView;
    private final TextView valueView;

    public DetailViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // Both views are found once at construction and must exist in the layout; a missing id
        // fails the null check right away.
        View findViewById = itemView.findViewById(R.id.tv_document_detail_key);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_document_detail_key)");
        this.keyView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.tv_document_detail_value);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.\u2026tv_document_detail_value)");
        this.valueView = (TextView) findViewById2;
    }

    @Override
    public void bind(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Binding any other ListItem subtype to this holder throws ClassCastException.
        DocumentDetailItem detailItem = (DocumentDetailItem) item;
        this.keyView.setText(detailItem.getDetailKey());
        this.valueView.setText(detailItem.getDetailValue());
    }
}
