/*
 * Shows one recipient per row in item_summary_recipient, passing the user's email to each
 * RecipientViewHolder along with its recipient. A null recipient list is allowed and shows no
 * rows.
 */
package app.rs.summary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.rs_initiation.RecipientPayload;

import java.util.List;

public final class RecipientAdapter extends RecyclerView.Adapter<RecipientViewHolder> {

    /**
     * May be null; both binding and counting check it first.
     */
    private final List<RecipientPayload> recipients;
    /**
     * The same value goes to every row; the adapter never changes it.
     */
    private final String userEmail;

    public RecipientAdapter(
            List<RecipientPayload> recipients,
            String userEmail
    ) {
        this.recipients = recipients;
        this.userEmail = userEmail;
    }

    @Override
    public void onBindViewHolder(
            RecipientViewHolder holder,
            int position
    ) {
        // A null list or a null entry at this position leaves the holder unbound.
        List<RecipientPayload> recipients = this.recipients;
        if (recipients != null) {
            RecipientPayload recipient = recipients.get(position);
            if (recipient != null) {
                holder.bind(recipient, this.userEmail);
            }
        }
    }

    @Override
    public RecipientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_summary_recipient, parent,
                false);
        return new RecipientViewHolder(view);
    }


    @Override
    public int getItemCount() {
        List<RecipientPayload> recipients = this.recipients;
        // Returns 0 for a null list, so RecyclerView never calls onBindViewHolder in that case.
        return recipients != null ? recipients.size() : 0;
    }
}
