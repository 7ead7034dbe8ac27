/*
 * Shows the first step of subscription cancellation: a dialog with a toolbar and a radio group of
 * reasons. Checking a reason waits 300 ms on the main thread. It then maps the checked button id
 * to a reason label and a follow-up dialog, and shows that dialog as a child of this one with the
 * label under the "reason" key. Analytics records the screen view when the view is inflated and
 * the chosen label on each pick.
 */
package app.cancel;

import app.analytics.AnalyticsTracker;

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

public final class CancelReasonsFragment extends DialogFragment {
    public static final Factory factory = new Factory(null);
    /**
     * Fixed literal labels rather than string resources, so the value sent as the "reason"
     * argument and to analytics is the same in every locale.
     */
    private final String reasonLacksFeatures = "Paperwing lacks features";
    private final String reasonLacksIntegrations = "Paperwing lacks app integrations";
    private final String reasonNotUsing = "Not using Paperwing enough";
    private final String reasonOther = "Something else altogether";
    private final String reasonSwitchingPlan = "Switching to another plan/account";
    private final String reasonTechIssues = "Facing technical issues with Paperwing";
    private final String reasonTooExpensive = "Paperwing is too expensive";

    public static final class Factory {
        private Factory() {
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one.
         */
        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final CancelReasonsFragment newInstance() {
            return new CancelReasonsFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built, for dialog_fragment_theme to take
        // effect.
        setStyle(1, R.style.dialog_fragment_theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_cancel_subscription_reasons, container, false);
        // Runs on every view creation, so a recreated view logs the view event again.
        AnalyticsTracker.instance.trackCancellationReasonsViewed(getContext());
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
        // The navigation icon dismisses this dialog, which ends the flow at its first step.
        materialToolbar.setNavigationOnClickListener(v -> onBackClick(this, v));
        ((RadioGroup) view.findViewById(R.id.rg_cancel_reasons))
                .setOnCheckedChangeListener((radioGroup, i) -> onReasonChecked(this, radioGroup, i));
    }

    private static final void onBackClick(CancelReasonsFragment cancelReasonsFragment, View view) {
        Intrinsics.checkNotNullParameter(cancelReasonsFragment, "cancelReasonsFragment");
        cancelReasonsFragment.dismiss();
    }

    private static final void onReasonChecked(CancelReasonsFragment cancelReasonsFragment, RadioGroup radioGroup, int i) {
        Intrinsics.checkNotNullParameter(cancelReasonsFragment, "cancelReasonsFragment");
        // The follow-up dialog opens 300 ms after the check rather than at once, and each check
        // posts its own callback on a new Handler.
        new Handler(Looper.getMainLooper()).postDelayed(() -> onReasonSelectedDelayed(cancelReasonsFragment, i), 300L);
    }

    private static final void onReasonSelectedDelayed(CancelReasonsFragment cancelReasonsFragment, int i) {
        Intrinsics.checkNotNullParameter(cancelReasonsFragment, "cancelReasonsFragment");
        // The fragment may have been dismissed during the delay, and getChildFragmentManager is
        // only usable while it is added, so the callback then does nothing.
        if (!cancelReasonsFragment.isAdded()) {
            return;
        }
        cancelReasonsFragment.showReasonFragment(i);
    }

    /**
     * Maps the checked id to a label and a dialog. For example, rb_tech_issues sets str to
     * reasonTechIssues and builds a TechIssueFragment whose "reason" argument holds that label. An
     * id that matches no case, such as the -1 a RadioGroup reports when cleared, leaves str empty
     * and opens CancelRedirectionFragment with an empty reason.
     */
    private final void showReasonFragment(int i) {
        Bundle bundle = new Bundle();
        DialogFragment fragment;
        String str = "";
        // Each checked reason opens its own follow-up dialog
        switch (i) {
            case R.id.rb_choosing_other_plan :
                str = this.reasonSwitchingPlan;
                bundle.putString("reason", str);
                fragment = OtherPlanFragment.factory.newInstance(bundle);
                break;
            case R.id.rb_lacks_features :
                str = this.reasonLacksFeatures;
                bundle.putString("reason", str);
                fragment = FeatureListFragment.factory.newInstance(bundle);
                break;
            case R.id.rb_lacks_integrations :
                str = this.reasonLacksIntegrations;
                bundle.putString("reason", str);
                fragment = IntegrationListFragment.factory.newInstance(bundle);
                break;
            case R.id.rb_not_using_enough :
                str = this.reasonNotUsing;
                bundle.putString("reason", str);
                fragment = CancelUsageFragment.factory.newInstance(bundle);
                break;
            case R.id.rb_other_reason :
                str = this.reasonOther;
                bundle.putString("reason", str);
                fragment = OtherReasonFragment.factory.newInstance(bundle);
                break;
            case R.id.rb_tech_issues :
                str = this.reasonTechIssues;
                bundle.putString("reason", str);
                fragment = TechIssueFragment.factory.newInstance(bundle);
                break;
            case R.id.rb_too_expensive :
                str = this.reasonTooExpensive;
                bundle.putString("reason", str);
                fragment = CancelReasonExpensiveFragment.Factory.newInstance(bundle);
                break;
            default :
                bundle.putString("reason", "");
                fragment = CancelRedirectionFragment.Factory.newInstance(bundle);
                break;
        }
        // Logged after the case is chosen, so the logged value always equals the one put in the
        // bundle, empty in the default case.
        AnalyticsTracker.instance.trackCancellationReasonsTapped(getContext(), str);
        // Shown through the child fragment manager with an empty tag, so the follow-up dialog is
        // owned by this dialog.
        fragment.show(getChildFragmentManager(), "");
    }
}
