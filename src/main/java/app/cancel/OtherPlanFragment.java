/*
 * Shows the final cancellation step for the switching-plan reason: a note built from the stored
 * session user name, a linked help text, a steps-to-cancel button and an upgrade button. It
 * depends on a SharedPreferences object placed in its public field from outside before setupView
 * runs. Each button logs a final-step tap with the reason from the arguments. The upgrade button
 * launches the upgrade screen from the host activity.
 */
package app.cancel;

import app.analytics.AnalyticsTracker;
import app.analytics.FeatureFlag;
import app.analytics.UpgradeSource;

import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;

import app.iap.upgrade.UpgradeLauncher;
import app.ui.InjectableDialogFragment;
import app.util.ZenviRelUtils;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.analytics.UpgradeEventParams;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class OtherPlanFragment extends InjectableDialogFragment {
    public static final Factory factory = new Factory(null);
    /**
     * Assigned by SharedPrefsInjector2.injectSharedPrefs; this class reads it only through
     * getSharedPreferences, which throws while it is null.
     */
    public SharedPreferences sharedPreferences;
    /**
     * Empty until onCreateView copies the "reason" argument in; the button handlers log it.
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
        public final OtherPlanFragment newInstance(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            OtherPlanFragment otherPlanFragment = new OtherPlanFragment();
            otherPlanFragment.setArguments(bundle);
            return otherPlanFragment;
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
        final View view = inflater.inflate(R.layout.fragment_cancel_reason_other_plan, container, false);
        BaseBundle arguments = getArguments();
        // A null arguments bundle or an absent key gives an empty reason.
        if (arguments == null || (str = arguments.getString("reason", "")) == null) {
            str = "";
        }
        this.reason = str;
        AnalyticsTracker.trackCancelSubscriptionFinalStepViewed$default(AnalyticsTracker.instance, getContext(), str, null, 4, null);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        setupView(view);
        return view;
    }

    /**
     * Returns the injected preferences, or throws an uninitialized-property exception when none
     * was injected, so it must not run before injection.
     */
    public final SharedPreferences getSharedPreferences() {
        SharedPreferences sharedPreferences2 = this.sharedPreferences;
        if (sharedPreferences2 != null) {
            return sharedPreferences2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
        return null;
    }

    private final void setupView(View view) {
        View findViewById = view.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.toolbar)");
        final Toolbar materialToolbar = (MaterialToolbar) findViewById;
        materialToolbar.setTitle(getString(R.string.help_cancel_subscription));
        materialToolbar.setNavigationIcon(ZenviRelUtils.getBackArrowIcon(getActivity()));
        materialToolbar.setNavigationOnClickListener(v -> onBackClick(this, v));
        // A missing key gives the empty default, and the null check keeps the value non-null for
        // formatting.
        String string = getSharedPreferences().getString("SessionUserName", "");
        if (string == null) {
            string = "";
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_note);
        TextView textView2 = (TextView) view.findViewById(R.id.tv_email_link);
        StringCompanionObject stringHelper = StringCompanionObject.INSTANCE;
        String string2 = getString(R.string.cr_switching_to_other_plan_text1);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.cr_sw…hing_to_other_plan_text1)");
        // The single name is the only format argument for cr_switching_to_other_plan_text1; with
        // no stored name, an empty string takes its place.
        String format = String.format(string2, Arrays.copyOf(new Object[]{string}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        textView.setText(format);
        // Parsed as HTML so its links render; LinkMovementMethod makes them tappable.
        textView2.setText(HtmlCompat.fromHtml(getString(R.string.cr_switching_to_other_plan_text2), 0));
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
        ((Button) view.findViewById(R.id.btn_steps_to_cancel)).setOnClickListener(v -> onStepsClick(this, v));
        ((Button) view.findViewById(R.id.btn_upgrade)).setOnClickListener(v -> onUpgradeClick(this, v));
    }

    private static final void onBackClick(OtherPlanFragment otherPlanFragment, View view) {
        Intrinsics.checkNotNullParameter(otherPlanFragment, "otherPlanFragment");
        otherPlanFragment.dismiss();
    }

    /**
     * Logs view_steps_to_cancel with an empty second value, then opens the cancellation-steps page
     * in the browser.
     */
    private static final void onStepsClick(OtherPlanFragment otherPlanFragment, View view) {
        Intrinsics.checkNotNullParameter(otherPlanFragment, "otherPlanFragment");
        AnalyticsTracker.instance.trackCancelSubscriptionFinalStepTapped(otherPlanFragment.getContext(), otherPlanFragment.reason, "", "view_steps_to_cancel");
        ZenviRelUtils.openUrlInBrowser(otherPlanFragment.getContext(), "https://support.google.com/googleplay/answer/7018481?co=GENIE.Platform=Android&hl=en");
    }

    private static final void onUpgradeClick(OtherPlanFragment otherPlanFragment, View view) {
        Intrinsics.checkNotNullParameter(otherPlanFragment, "otherPlanFragment");
        // Marks the upgrade as coming from the cancellation flow, with the FEATURE_UPGRADE flag.
        UpgradeEventParams upgradeEventParams = new UpgradeEventParams(UpgradeSource.CANCEL_SUBSCRIPTION, FeatureFlag.FEATURE_UPGRADE);
        // Launched with the host activity and null for the remaining value; the tap is logged only
        // after this call returns.
        UpgradeLauncher.showUpgradeDefault(otherPlanFragment.getActivity(), upgradeEventParams, null, 4, null);
        AnalyticsTracker.instance.trackCancelSubscriptionFinalStepTapped(otherPlanFragment.getContext(), otherPlanFragment.reason, "", "upgrade_now");
    }
}
