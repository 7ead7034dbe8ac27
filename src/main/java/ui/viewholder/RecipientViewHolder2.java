/*
 * List row holder for a recipient role. It caches a role name text view and an icon image view at
 * construction. On bind, it fills both from a RoleItem, with the title as text and the role
 * drawable as the icon.
 */
package ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;

import app.listitem.ListItem;
import app.listitem.RoleItem;
import kotlin.jvm.internal.Intrinsics;

public final class RecipientViewHolder2 extends BaseViewHolder {

    private final TextView roleNameView;
    private final ImageView recipientIconView;

    public RecipientViewHolder2(View itemView) {
        super(itemView);

        View view = itemView.findViewById(R.id.tv_role_name);
        // Each lookup is checked on its own, so a layout missing either view throws during
        // construction.
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_role_name)");
        roleNameView = (TextView) view;
        View findViewById = itemView.findViewById(R.id.iv_recipient_drawable);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.iv_recipient_drawable)");
        this.recipientIconView = (ImageView) findViewById;
    }

    @Override
    public void bind(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only RoleItem rows may be bound here; another ListItem type fails the cast.
        RoleItem roleItem = (RoleItem) item;
        roleNameView.setText(roleItem.getRoleTitle());
        // The drawable is set on every bind, so a recycled row never keeps the previous role's
        // icon.
        recipientIconView.setImageDrawable(roleItem.getRoleDrawable());
    }

}
