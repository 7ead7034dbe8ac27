/*
 * List row holder that looks up and keeps a tv_message text view for its row.
 */
package ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;

import app.listitem.ListItem;
import kotlin.jvm.internal.Intrinsics;

public final class MessageViewHolder extends BaseViewHolder {

    private final TextView messageView;

    public MessageViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.tv_message);
        // A layout without tv_message makes construction throw, so a bad view type is caught when
        // the holder is created.
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_message)");
        this.messageView = (TextView) findViewById;
    }

    @Override
    public void bind(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        java.util.Objects.requireNonNull(item);
        throw null;
    }

}
