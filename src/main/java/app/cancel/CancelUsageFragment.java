/*
 * Shows the second cancellation step, opened for the not-using-enough reason: the user picks a
 * monthly document usage bucket from a radio group. The reason label arrives in the "reason"
 * argument and is kept in a field. A pick is logged at once, and 300 ms later a
 * CancelRedirectionFragment child dialog opens carrying both the reason and the chosen bucket.
 */
package app.cancel;

import app.analytics.AnalyticsTracker;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import app.util.ZenviRelUtils;

import com.zalvetra.zenvirel.R;
import com.google.android.material.appbar.MaterialToolbar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CancelUsageFragment extends DialogFragment {
    public static final Factory factory = new Factory(null);
    /**
     * Empty until onCreateView copies the "reason" argument in; showReasonText reads it, so it has
     * to be set before any check can fire.
     */
    private String reason = "";

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final CancelUsageFragment newInstance(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            CancelUsageFragment cancelUsageFragment = new CancelUsageFragment();
            cancelUsageFragment.setArguments(bundle);
            return cancelUsageFragment;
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
        final View view = inflater.inflate(R.layout.fragment_cancel_reason_usage, container, false);
        BaseBundle arguments = getArguments();
        // A missing arguments bundle and a missing key both leave the reason empty rather than
        // null.
        if (arguments == null || (str = arguments.getString("reason", "")) == null) {
            str = "";
        }
        this.reason = str;
        AnalyticsTracker analyticsTracker = AnalyticsTracker.instance;
        Context context = getContext();
        // Step-two view event, tagged with the reason that led here.
        analyticsTracker.trackCancellationReasonsStep2Viewed(context, this.reason);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        setupView(view);
        return view;
    }

    private final void setupView(final View view) {
        View findViewById = view.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.toolbar)");
        final Toolbar materialToolbar = (MaterialToolbar) findViewById;
        materialToolbar.setTitle(getString(R.string.help_cancel_subscription));
        materialToolbar.setNavigationIcon(ZenviRelUtils.getBackArrowIcon(getActivity()));
        materialToolbar.setNavigationOnClickListener(v -> onBackClick(this, v));
        ((RadioGroup) view.findViewById(R.id.rg_docs_usage))
                .setOnCheckedChangeListener((radioGroup, i) -> onUsageChecked(view, this, radioGroup, i));
    }

    private static final void onBackClick(CancelUsageFragment cancelUsageFragment, View view) {
        Intrinsics.checkNotNullParameter(cancelUsageFragment, "cancelUsageFragment");
        cancelUsageFragment.dismiss();
    }

    private static final void onUsageChecked(View view, CancelUsageFragment cancelUsageFragment, RadioGroup radioGroup, int i) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(cancelUsageFragment, "cancelUsageFragment");
        // Only the rb_less_than_five_docs button gives less_than_5_docs_per_month; every other
        // checked id gives more_than_5_docs_per_month.
        final String str = Intrinsics.areEqual(view.findViewById(i), view.findViewById(R.id.rb_less_than_five_docs)) ? "less_than_5_docs_per_month" : "more_than_5_docs_per_month";
        // Only the dialog is delayed; the analytics call below runs right away, before the dialog
        // appears.
        new Handler(Looper.getMainLooper()).postDelayed(() -> showReasonText(cancelUsageFragment, str), 300L);
        AnalyticsTracker analyticsTracker = AnalyticsTracker.instance;
        Context context = cancelUsageFragment.getContext();
        BaseBundle arguments = cancelUsageFragment.getArguments();
        // Re-reads the reason from the arguments, with the same empty fallback as onCreateView, so
        // it matches the field once the view exists.
        String string = arguments != null ? arguments.getString("reason", "") : null;
        if (string == null) {
            string = "";
        }
        analyticsTracker.trackCancellationReasonsStep2Tapped(context, string, str);
    }

    private static final void showReasonText(CancelUsageFragment cancelUsageFragment, String reasonText) {
        Intrinsics.checkNotNullParameter(cancelUsageFragment, "cancelUsageFragment");
        Intrinsics.checkNotNullParameter(reasonText, "reasonText");
        // Skips the dialog if the fragment was removed during the 300 ms delay, since the child
        // fragment manager needs an attached fragment.
        if (!cancelUsageFragment.isAdded()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("reason", cancelUsageFragment.reason);
        // The follow-up dialog gets the original reason plus the usage bucket under "reason_text".
        bundle.putString("reason_text", reasonText);
        CancelRedirectionFragment.Factory.newInstance(bundle).show(cancelUsageFragment.getChildFragmentManager(), "");
    }
}
