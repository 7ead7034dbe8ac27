/*
 * Fills one signer row with the name, the email, a rounded badge holding the first letter of the
 * name, and a check icon. The badge is tinted with the signer's color. The check shows when the
 * row's signer has the same signing order as the selected one, and a tap hands the row's signer to
 * the optional callback.
 */
package app.ui.picker;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.document.rs.EditorSignerResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class SignerViewHolder extends RecyclerView.ViewHolder {
    private final TextView firstLetterView;
    private final TextView nameView;
    private final TextView emailView;
    private final ImageView selectedIconView;

    public final void bind(EditorSignerResponse selectedRecipient,
                           EditorSignerResponse recipientForRequestSignature,
                           Function1 onSignerSelected) {
        Intrinsics.checkNotNullParameter(selectedRecipient, "selectedRecipient");
        Intrinsics.checkNotNullParameter(recipientForRequestSignature, "recipientForRequestSignature");
        // The match is by signer order, not identity, so two signers sharing an order would both
        // show the check.
        if (selectedRecipient.getSigner_order() == recipientForRequestSignature.getSigner_order()) {
            this.selectedIconView.setVisibility(View.VISIBLE);
        } else {
            this.selectedIconView.setVisibility(View.GONE);
        }

        this.nameView.setText((CharSequence)recipientForRequestSignature.getName());
        this.emailView.setText((CharSequence)recipientForRequestSignature.getEmail());
        // A new drawable on each bind keeps rows from sharing one mutable background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(recipientForRequestSignature.getColorWithoutAlpha());
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The dimension is read as a whole pixel offset and converted to a float radius.
        drawable.setCornerRadius((float)this.itemView.getResources().getDimensionPixelOffset(R.dimen.dimen_eighteen));
        this.firstLetterView.setBackground(drawable);
        TextView letterView = this.firstLetterView;

        // first character of the name, or empty when there is none
        Character it;
        String name = recipientForRequestSignature.getName();
        // firstOrNull returns null for an empty name, so "Ana" gives "A", while a null or empty
        // name gives "".
        if (name != null && (it = StringsKt.firstOrNull(name)) != null) {
            name = it.toString();
        } else {
            name = "";
        }

        letterView.setText((CharSequence) name);
        // The listener is set on every bind so a recycled row reports the signer it now shows; a
        // null callback makes the tap do nothing.
        this.itemView.setOnClickListener(view -> {
            if (onSignerSelected != null) {
                onSignerSelected.invoke(recipientForRequestSignature);
            }
        });
    }

    public SignerViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // Each lookup is checked, so a layout missing an id fails when the holder is created
        // rather than during binding.
        View view = itemView.findViewById(R.id.tv_signer_first_letter);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_signer_first_letter)");
        this.firstLetterView = (TextView)view;
        view = itemView.findViewById(R.id.tv_signer_name);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_signer_name)");
        this.nameView = (TextView)view;
        view = itemView.findViewById(R.id.tv_signer_mail);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_signer_mail)");
        this.emailView = (TextView)view;
        view = itemView.findViewById(R.id.iv_selected);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.iv_selected)");
        this.selectedIconView = (ImageView)view;
    }
}
