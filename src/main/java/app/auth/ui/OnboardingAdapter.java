/*
 * Adapter for a fixed three-page onboarding list whose pages are inflated from
 * item_onboarding_view and filled by OnboardingViewHolder.bind.
 */
package app.auth.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;

public final class OnboardingAdapter extends RecyclerView.Adapter {

    @Override
    public int getItemCount() {
        // Must stay in step with OnboardingViewHolder.bind, which handles positions 0 to 2.
        return 3;
    }

    public void bindOnboardingPage(OnboardingViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public OnboardingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View inflate = inflater.inflate(R.layout.item_onboarding_view, parent, false);
        return new OnboardingViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only OnboardingViewHolder instances.
        this.bindOnboardingPage((OnboardingViewHolder) holder, position);
    }
}
