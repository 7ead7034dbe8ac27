/*
 * Feeds a possibly null list of signers to SignerViewHolder rows, passing each row the selected
 * signer and the pick callback; a null list shows no rows.
 */
package app.ui.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.document.rs.EditorSignerResponse;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class SignerAdapter extends RecyclerView.Adapter {
    private final List signers;
    private final EditorSignerResponse selectedSigner;
    private final Function1 onSignerSelected;

    @Override
    public int getItemCount() {
        List signers = this.signers;
        return signers != null ? signers.size() : 0;
    }

    public void bindSigner(SignerViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        List signers = this.signers;
        if (signers != null) {
            // getItemCount bounds the position, so this index stays within the list.
            EditorSignerResponse signer = (EditorSignerResponse)signers.get(position);
            // A null entry is skipped, which leaves the holder's views as they were last bound.
            if (signer != null) {
                EditorSignerResponse selected = this.selectedSigner;
                Function1 callback = this.onSignerSelected;
                // The holder compares selected with signer by signing order to decide the check
                // mark.
                holder.bind(selected, signer, callback);
            }
        }

    }

    /**
     * The row is inflated without attaching it, since RecyclerView attaches it itself.
     */
    public SignerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assign_signer, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026gn_signer, parent, false)");
        return new SignerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns SignerViewHolder.
        bindSigner((SignerViewHolder) holder, position);
    }

    public SignerAdapter(List signers, EditorSignerResponse selectedSigner, Function1 onSignerSelected) {
        super();
        // Only the selected signer is required; the list and the callback may be null.
        Intrinsics.checkNotNullParameter(selectedSigner, "selectedSigner");
        this.signers = signers;
        this.selectedSigner = selectedSigner;
        this.onSignerSelected = onSignerSelected;
    }
}
