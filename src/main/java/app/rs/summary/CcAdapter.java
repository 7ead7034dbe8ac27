/*
 * Shows one CC email per row, inflating item_summary_cc_adapter for each holder and binding it
 * through EmailViewHolder.
 */
package app.rs.summary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.rs_initiation.CcData;

import java.util.List;

public final class CcAdapter extends RecyclerView.Adapter<EmailViewHolder> {
    /**
     * The caller's list is kept as given, so the row count always follows its current size.
     */
    private final List<CcData> ccDataList;

    public CcAdapter(List<CcData> ccData) {
        this.ccDataList = ccData;
    }

    @Override
    public void onBindViewHolder(EmailViewHolder holder, int position) {
        // Rows whose email is null are not bound.
        String str = this.ccDataList.get(position).getEmail();
        if (str != null) {
            holder.bindEmail(str);
        }
    }

    @Override
    public EmailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_summary_cc_adapter, parent, false);
        return new EmailViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return this.ccDataList.size();
    }
}
