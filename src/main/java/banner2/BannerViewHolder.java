/*
 * Base RecyclerView holder for banner rows; subclasses fill their view from one BannerItem in
 * bind, and a null itemView is rejected.
 */
package banner2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem;

import kotlin.jvm.internal.Intrinsics;

public abstract class BannerViewHolder extends RecyclerView.ViewHolder {
    public BannerViewHolder(View itemView) {
        super(itemView);

        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    public abstract void bind(BannerItem banner);
}
