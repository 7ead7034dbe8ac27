package ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;

import app.listitem.HeaderItem;
import app.listitem.ListItem;
import app.util2.j_2;

/**
 * Binds a section header row. The layout must contain tv_header as a TextView.
 */
public final class HeaderViewHolder extends BaseViewHolder {

    private final TextView headerView;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.tv_header);
        j_2.e(findViewById, "itemView.findViewById(R.id.tv_header)");
        this.headerView = (TextView) findViewById;
    }

    @Override
    public void bind(ListItem item) {
        j_2.f(item, "item");
        // Only a HeaderItem may be bound here; any other ListItem throws ClassCastException.
        HeaderItem headerItem = (HeaderItem) item;
        headerView.setText(headerItem.getHeaderTitle());
    }

}
