/*
 * Shows the final cancellation step for the lacks-features reason: a dialog with a linked help
 * text and two buttons. The "reason" argument is copied into a field on view creation and logged
 * as a final-step view. Each button logs a final-step tap tagged with that reason and an action
 * name, then opens a web page in the browser.
 */
package app.cancel;

import app.analytics.AnalyticsTracker;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;

import app.util.ZenviRelUtils;

import com.zalvetra.zenvirel.R;
import com.google.android.material.appbar.MaterialToolbar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FeatureListFragment extends DialogFragment {
    public static final Factory factory = new Factory(null);
    /**
     * Empty until onCreateView runs; both button handlers send it with their tap events.
     */
    private String reason = "";

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Attaches the caller's bundle as the arguments; the bundle must not be null.
         */
        public final FeatureListFragment newInstance(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            FeatureListFragment featureListFragment = new FeatureListFragment();
            featureListFragment.setArguments(bundle);
            return featureListFragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.dialog_fragment_theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String str;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        final View view = inflater.inflate(R.layout.fragment_cancel_reason_feature_list, container, false);
        BaseBundle arguments = getArguments();
        // Null arguments or a missing key fall back to an empty reason.
        if (arguments == null || (str = arguments.getString("reason", "")) == null) {
            str = "";
        }
        this.reason = str;
        // Final-step view event with only the context and reason supplied; the third value is
        // passed as null.
        AnalyticsTracker.trackCancelSubscriptionFinalStepViewed$default(AnalyticsTracker.instance, getContext(), str, null, 4, null);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        setupView(view);
        return view;
    }

    private final void setupView(View view) {
        View findViewById = view.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.toolbar)");
        final MaterialToolbar materialToolbar = (MaterialToolbar) findViewById;
        materialToolbar.setTitle(getString(R.string.help_cancel_subscription));
        materialToolbar.setNavigationIcon(ZenviRelUtils.getBackArrowIcon(getActivity()));
        // The navigation icon only dismisses this dialog.
        materialToolbar.setNavigationOnClickListener(v -> onBackClick(this, v));
        TextView textView = (TextView) view.findViewById(R.id.tv_email_link);
        // The resource is parsed as HTML so its links render, and LinkMovementMethod makes those
        // links respond to taps.
        textView.setText(HtmlCompat.fromHtml(getString(R.string.cr_feature_list_text_7), 0));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        ((Button) view.findViewById(R.id.btn_steps_to_cancel)).setOnClickListener(v -> onStepsClick(this, v));
        ((Button) view.findViewById(R.id.btn_view_product_guide)).setOnClickListener(v -> onGuideClick(this, materialToolbar, v));
    }

    private static final void onBackClick(FeatureListFragment featureListFragment, View view) {
        Intrinsics.checkNotNullParameter(featureListFragment, "featureListFragment");
        featureListFragment.dismiss();
    }

    /**
     * Logs view_steps_to_cancel with an empty second value, then opens the cancellation-steps page
     * in the browser.
     */
    private static final void onStepsClick(FeatureListFragment featureListFragment, View view) {
        Intrinsics.checkNotNullParameter(featureListFragment, "featureListFragment");
        AnalyticsTracker.instance.trackCancelSubscriptionFinalStepTapped(featureListFragment.getContext(), featureListFragment.reason, "", "view_steps_to_cancel");
        ZenviRelUtils.openUrlInBrowser(featureListFragment.getContext(), "https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform=Android&hl=en");
    }

    /**
     * Logs view_product_guide, then opens the product guide page using the toolbar's context
     * rather than getContext().
     */
    private static final void onGuideClick(FeatureListFragment featureListFragment, MaterialToolbar materialToolbar, View view) {
        Intrinsics.checkNotNullParameter(featureListFragment, "featureListFragment");
        Intrinsics.checkNotNullParameter(materialToolbar, "materialToolbar");
        AnalyticsTracker.instance.trackCancelSubscriptionFinalStepTapped(featureListFragment.getContext(), featureListFragment.reason, "", "view_product_guide");
        ZenviRelUtils.openUrlInBrowser(materialToolbar.getContext(), "https://paperwing.example/features-benefits");
    }
}
