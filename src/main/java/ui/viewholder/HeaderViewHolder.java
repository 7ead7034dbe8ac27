/*
 * List row holder for section headers. It caches the header text view at construction and, on
 * bind, sets it from a HeaderItem's title.
 */
package ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;

import app.listitem.HeaderItem;
import app.listitem.ListItem;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderViewHolder extends BaseViewHolder {

    private final TextView headerView;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.tv_header);
        // A row layout without tv_header makes construction throw right away.
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_header)");
        this.headerView = (TextView) findViewById;
    }

    @Override
    public void bind(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only HeaderItem rows may be bound here; another ListItem type fails the cast.
        HeaderItem headerItem = (HeaderItem) item;
        headerView.setText(headerItem.getHeaderTitle());
    }

}
