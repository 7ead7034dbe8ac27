package ui.viewholder;

import android.support.v4.media.a_2;
import android.view.View;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;

import app.listitem.ListItem;
import app.util2.j_2;

/**
 * Message row holder. The layout must contain tv_message as a TextView, or the constructor's cast
 * fails.
 */
public final class MessageViewHolder extends BaseViewHolder {

    private final TextView messageView;

    public MessageViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.tv_message);
        j_2.e(findViewById, "itemView.findViewById(R.id.tv_message)");
        this.messageView = (TextView) findViewById;
    }

    @Override
    public void bind(ListItem item) {
        j_2.f(item, "item");
        a_2.a(item);
        throw null;
    }

}
