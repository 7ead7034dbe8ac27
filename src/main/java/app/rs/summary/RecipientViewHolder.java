/*
 * Each row's three views are looked up once in the constructor and filled in bind, which reads the
 * payload's name, email and colour and checks the email against the userEmail passed in to decide
 * whether the row is the user's own.
 */
package app.rs.summary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.rs_initiation.RecipientPayload;

/**
 * One signer on the request summary: the signer's colour, name and email. The user's own row
 * says "You" after the name.
 */
public final class RecipientViewHolder extends RecyclerView.ViewHolder {
    private final ImageView colorView;
    private final TextView nameView;
    private final TextView emailView;

    public RecipientViewHolder(View itemView) {
        super(itemView);
        this.colorView = itemView.findViewById(R.id.iv_signer_color_indicator);
        this.nameView = itemView.findViewById(R.id.tv_signer_name);
        this.emailView = itemView.findViewById(R.id.tv_signer_mail);
    }

    public final void bind(RecipientPayload recipient, String userEmail) {
        String name = recipient.getRecipientName();
        String email = recipient.getRecipientEmail();
        if (email != null && email.equalsIgnoreCase(userEmail)) {
            name = name + " (" + itemView.getContext().getString(R.string.you) + ")";
        }
        nameView.setText(name);
        emailView.setText(email);
        colorView.setBackgroundColor(recipient.getRecipientColor());
    }
}
