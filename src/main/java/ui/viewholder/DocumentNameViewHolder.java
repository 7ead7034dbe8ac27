/*
 * List row holder showing a document name. It finds its text view once at construction and, on
 * each bind, sets the text from the item's document name.
 */
package ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;

import app.documentdetail.EnvelopeDetailItem;
import app.listitem.ListItem;
import kotlin.jvm.internal.Intrinsics;

public final class DocumentNameViewHolder extends BaseViewHolder {

    private final TextView documentNameView;

    public DocumentNameViewHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.tv_document_name);
        // Fails at construction with an exception when the row layout lacks tv_document_name,
        // instead of failing later at bind time.
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_document_name)");
        this.documentNameView = (TextView) view;
    }

    @Override
    public void bind(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The adapter must pair this holder only with EnvelopeDetailItem; any other ListItem
        // throws ClassCastException.
        EnvelopeDetailItem envelopeItem = (EnvelopeDetailItem) item;
        documentNameView.setText(envelopeItem.getDocumentName());
    }


}
