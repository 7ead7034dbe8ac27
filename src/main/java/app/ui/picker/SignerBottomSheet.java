/*
 * Bottom sheet that lists signers in a vertical list with a divider and marks the selected one. On
 * a tap it forwards the chosen signer to onSignerSelected and then closes. The callback field is
 * read when a row is tapped, so it can be set through the setter after construction; until then a
 * tap only closes the sheet.
 */
package app.ui.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.document.rs.EditorSignerResponse;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;

import app.ui.dialog.ExpandedBottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class SignerBottomSheet extends ExpandedBottomSheetDialog {
    private final View contentView;
    private Function1 onSignerSelected;

    public final Function1 getOnSignerSelected() {
        return this.onSignerSelected;
    }

    public final void setOnSignerSelected(Function1 onSignerSelected) {
        this.onSignerSelected = onSignerSelected;
    }

    public SignerBottomSheet(Context context, EditorSignerResponse selectedSigner, List signers) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // A null selected signer fails here; signers may be null, and then the list is empty.
        Intrinsics.checkNotNullParameter(selectedSigner, "selectedSigner");
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_assign_signer, (ViewGroup)null);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.\u2026heet_assign_signer, null)");
        this.contentView = view;
        RecyclerView recyclerView = (RecyclerView) this.contentView.findViewById(R.id.signer_recycler_view);
        // Vertical, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        DividerItemDecoration divider = new DividerItemDecoration(context, 1);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.drawable_assign_signer_divider);
        // Without the drawable, the divider keeps its default look.
        if (drawable != null) {
            divider.setDrawable(drawable);
        }

        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(new SignerAdapter(signers, selectedSigner, new Function1() {
            public void onSignerPicked(EditorSignerResponse signer) {
                Intrinsics.checkNotNullParameter(signer, "signer");
                Function1 callback = SignerBottomSheet.this.getOnSignerSelected();
                if (callback != null) {
                    // The callback runs before dismiss, the opposite order from
                    // DateFormatBottomSheet.
                    callback.invoke(signer);
                }

                SignerBottomSheet.this.dismiss();
            }

            @Override
            public Object invoke(Object o) {
                onSignerPicked((EditorSignerResponse) o);
                // Returning Unit meets the Kotlin Function1 contract.
                return Unit.INSTANCE;
            }
        }));
        this.setContentView(this.contentView);
        // Requests focus once the content view is set on the dialog.
        this.contentView.requestFocus();
    }
}
