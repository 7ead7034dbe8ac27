/*
 * Shows the final cancellation step for the technical-issues reason: a dialog with a
 * steps-to-cancel button and a contact-support button. It needs a SecurePreferences object placed
 * in its public field from outside, and the support action reads the user's email from it. The
 * "reason" argument is stored on view creation and logged with the view and with each button tap.
 */
package app.cancel;

import app.analytics.AnalyticsTracker;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import app.prefs.SecurePreferences;
import app.ui.InjectableDialogFragment;
import app.ui.MixpanelTracker;
import app.util.ZenviRelUtils;

import com.zalvetra.zenvirel.R;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TechIssueFragment extends InjectableDialogFragment {
    public static final Factory factory = new Factory(null);
    /**
     * Assigned by EncryptedPrefsInjector; read through getEncryptedPrefsManager, which throws
     * while it is null.
     */
    public SecurePreferences encryptedPrefsManager;
    /**
     * Empty until onCreateView copies the "reason" argument in.
     */
    private String reason = "";

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final TechIssueFragment newInstance(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            TechIssueFragment techIssueFragment = new TechIssueFragment();
            techIssueFragment.setArguments(bundle);
            return techIssueFragment;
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
        final View view = inflater.inflate(R.layout.fragment_cancel_reason_technical_issue, container, false);
        BaseBundle arguments = getArguments();
        // Null arguments or a missing key leave the reason empty.
        if (arguments == null || (str = arguments.getString("reason", "")) == null) {
            str = "";
        }
        this.reason = str;
        // Final-step view event with only the context and reason; the third value is null.
        AnalyticsTracker.trackCancelSubscriptionFinalStepViewed$default(AnalyticsTracker.instance, getContext(), str, null, 4, null);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        setupView(view);
        return view;
    }

    /**
     * Returns the injected preferences or throws an uninitialized-property exception, so the
     * contact-support button throws if injection never happened.
     */
    public final SecurePreferences getEncryptedPrefsManager() {
        SecurePreferences securePreferences = this.encryptedPrefsManager;
        if (securePreferences != null) {
            return securePreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("encryptedSharedPreferenceManager");
        return null;
    }

    private final void setupView(View view) {
        View findViewById = view.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.toolbar)");
        final Toolbar materialToolbar = (MaterialToolbar) findViewById;
        materialToolbar.setTitle(getString(R.string.help_cancel_subscription));
        materialToolbar.setNavigationIcon(ZenviRelUtils.getBackArrowIcon(getActivity()));
        // The navigation icon dismisses only this dialog.
        materialToolbar.setNavigationOnClickListener(v -> onBackClick(this, v));
        ((Button) view.findViewById(R.id.btn_steps_to_cancel)).setOnClickListener(v -> onStepsClick(this, v));
        ((Button) view.findViewById(R.id.btn_contact_support)).setOnClickListener(v -> onContactSupportClick(this, v));
    }

    private static final void onBackClick(TechIssueFragment techIssueFragment, View view) {
        Intrinsics.checkNotNullParameter(techIssueFragment, "techIssueFragment");
        techIssueFragment.dismiss();
    }

    /**
     * Logs view_steps_to_cancel with an empty second value, then opens the cancellation-steps
     * page.
     */
    private static final void onStepsClick(TechIssueFragment techIssueFragment, View view) {
        Intrinsics.checkNotNullParameter(techIssueFragment, "techIssueFragment");
        AnalyticsTracker.instance.trackCancelSubscriptionFinalStepTapped(techIssueFragment.getContext(), techIssueFragment.reason, "", "view_steps_to_cancel");
        ZenviRelUtils.openUrlInBrowser(techIssueFragment.getContext(), "https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform=Android&hl=en");
    }

    /**
     * Sends three things in order: the final-step tap with action contact_support, then a
     * SEND_FEEDBACK event, then a support email built with the user's stored email. Only the email
     * step needs the injected preferences, so both events are already sent if that lookup throws.
     */
    private static final void onContactSupportClick(TechIssueFragment techIssueFragment, View view) {
        Intrinsics.checkNotNullParameter(techIssueFragment, "techIssueFragment");
        AnalyticsTracker.instance.trackCancelSubscriptionFinalStepTapped(techIssueFragment.getContext(), techIssueFragment.reason, "", "contact_support");
        // Holds one entry, user_path = cancel_reason_tech_issue, which tells the feedback event
        // which path the user came from.
        Map map = new HashMap<>();
        map.put("user_path", "cancel_reason_tech_issue");
        MixpanelTracker.trackEvent(techIssueFragment.getContext(), "SEND_FEEDBACK", map);
        ZenviRelUtils.sendSupportEmail(techIssueFragment.getContext(), techIssueFragment.getEncryptedPrefsManager().getUserEmail());
    }
}
