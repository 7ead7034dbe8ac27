/*
 * Shows the document status as a row whose background, text, text color and icon tint all come
 * from one StatusItem.
 */
package ui.viewholder;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvetra.zenvirel.R;

import app.listitem.ListItem;
import app.listitem.StatusItem;

import kotlin.jvm.internal.Intrinsics;

public final class StatusViewHolder extends BaseViewHolder {
    private final ImageView statusIconView;
    private final TextView statusTextView;

    public StatusViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View findViewById = itemView.findViewById(R.id.iv_status);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.iv_status)");
        this.statusIconView = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.tv_status);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tv_status)");
        this.statusTextView = (TextView) findViewById2;
    }

    @Override
    public void bind(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        StatusItem statusItem = (StatusItem) item;
        // getStatusIconRes is applied as the row's background resource; statusIconView is never
        // given an image here, only a tint.
        this.itemView.setBackgroundResource(statusItem.getStatusIconRes());
        this.statusTextView.setText(statusItem.getStatus());
        this.statusTextView.setTextColor(ContextCompat.getColor(this.statusTextView.getContext(), statusItem.getStatusTextRes()));
        ImageView iconImageView = this.statusIconView;
        // The same color resource colors both the text and the icon. SRC_ATOP paints that color
        // over the icon's opaque pixels and keeps its transparent areas, so an icon of any shape
        // takes the status color.
        iconImageView.setColorFilter(ContextCompat.getColor(iconImageView.getContext(), statusItem.getStatusTextRes()), PorterDuff.Mode.SRC_ATOP);
    }
}
