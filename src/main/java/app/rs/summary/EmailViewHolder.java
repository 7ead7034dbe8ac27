/*
 * Holds the email TextView of one row, looked up once when the holder is built, so bindEmail only
 * sets its text.
 */
package app.rs.summary;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;

public final class EmailViewHolder extends RecyclerView.ViewHolder {
    private final TextView emailView;

    public EmailViewHolder(View itemView) {
        super(itemView);
        // The inflated row must contain tv_signer_mail, or the cast view is null and bindEmail
        // fails.
        View findViewById = itemView.findViewById(R.id.tv_signer_mail);
        this.emailView = (TextView) findViewById;
    }

    public final void bindEmail(String email) {
        this.emailView.setText(email);
    }
}
