/*
 * Holds the image and text views of one onboarding page and fills them with the picture and
 * message for a given position.
 */
package app.auth.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;

public final class OnboardingViewHolder extends RecyclerView.ViewHolder {
    private final AppCompatImageView imageView;
    private final TextView messageView;

    /**
     * The views are looked up once here and reused each time the holder is rebound.
     */
    public OnboardingViewHolder(View view) {
        super(view);
        View imageChild = view.findViewById(R.id.iv_onboarding);
        this.imageView = (AppCompatImageView) imageChild;
        View textChild = view.findViewById(R.id.tv_onboarding);
        this.messageView = (TextView) textChild;
    }

    public final void bind(int position) {
        // A position outside 0 to 2 matches no case and leaves whatever a recycled holder last
        // showed; the adapter's count of 3 keeps positions inside that range.
        switch(position) {
            case 0 -> {
                imageView.setImageResource(R.drawable.ic_onboarding_easy_to_sign);
                messageView.setText(R.string.message_onboarding_easy_to_sign);
            }
            case 1 -> {
                imageView.setImageResource(R.drawable.ic_onboarding_across_device);
                messageView.setText(R.string.message_onboarding_across_device);
            }
            case 2 -> {
                imageView.setImageResource(R.drawable.ic_onboarding_secure);
                messageView.setText(R.string.message_onboarding_secure);
            }
        }

    }
}
