/*
 * Shows the final cancellation step for the lacks-integrations reason: a dialog with a linked help
 * text and two buttons. One button opens the cancellation-steps page and the other opens an
 * integrations page. The "reason" argument is stored on view creation and logged as a final-step
 * view. Each button logs a final-step tap carrying that reason and its own action name before
 * opening its page in the browser.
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

public final class IntegrationListFragment extends DialogFragment {
    public static final Factory factory = new Factory(null);
    /**
     * Set from the arguments in onCreateView; the click handlers read it when logging taps.
     */
    private String reason = "";

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * The bundle must be non-null and should hold the "reason" key; without that key the
         * reason becomes empty.
         */
        public final IntegrationListFragment newInstance(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            IntegrationListFragment integrationListFragment = new IntegrationListFragment();
            integrationListFragment.setArguments(bundle);
            return integrationListFragment;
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
        final View view = inflater.inflate(R.layout.fragment_cancel_reason_integration, container, false);
        BaseBundle arguments = getArguments();
        // Null arguments or a missing key both give an empty reason.
        if (arguments == null || (str = arguments.getString("reason", "")) == null) {
            str = "";
        }
        this.reason = str;
        // Final-step view event with only the context and reason supplied; the third value is
        // null.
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
        materialToolbar.setNavigationOnClickListener(v -> onBackClick(this, v));
        TextView textView = (TextView) view.findViewById(R.id.tv_email_link);
        // Parsed as HTML so the resource's links render; LinkMovementMethod lets them be tapped.
        textView.setText(HtmlCompat.fromHtml(getString(R.string.cr_integration_list_text_3), 0));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        ((Button) view.findViewById(R.id.btn_steps_to_cancel)).setOnClickListener(v -> onStepsClick(this, v));
        ((Button) view.findViewById(R.id.btn_integrations_guide)).setOnClickListener(v -> onGuideClick(this, materialToolbar, v));
    }

    /**
     * Dismisses only this dialog; the reasons dialog that showed it stays open.
     */
    private static final void onBackClick(IntegrationListFragment integrationListFragment, View view) {
        Intrinsics.checkNotNullParameter(integrationListFragment, "integrationListFragment");
        integrationListFragment.dismiss();
    }

    /**
     * Same steps action as the other final-step dialogs: logs view_steps_to_cancel with an empty
     * second value, then opens the cancellation-steps page.
     */
    private static final void onStepsClick(IntegrationListFragment integrationListFragment, View view) {
        Intrinsics.checkNotNullParameter(integrationListFragment, "integrationListFragment");
        AnalyticsTracker.instance.trackCancelSubscriptionFinalStepTapped(integrationListFragment.getContext(), integrationListFragment.reason, "", "view_steps_to_cancel");
        ZenviRelUtils.openUrlInBrowser(integrationListFragment.getContext(), "https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform=Android&hl=en");
    }

    /**
     * Logs learn_about_integrations, then opens the integrations page through the toolbar's
     * context.
     */
    private static final void onGuideClick(IntegrationListFragment integrationListFragment, MaterialToolbar materialToolbar, View view) {
        Intrinsics.checkNotNullParameter(integrationListFragment, "integrationListFragment");
        Intrinsics.checkNotNullParameter(materialToolbar, "materialToolbar");
        AnalyticsTracker.instance.trackCancelSubscriptionFinalStepTapped(integrationListFragment.getContext(), integrationListFragment.reason, "", "learn_about_integrations");
        ZenviRelUtils.openUrlInBrowser(materialToolbar.getContext(), "https://paperwing.example/integrations");
    }
}
