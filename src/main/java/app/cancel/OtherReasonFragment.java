/*
 * Reads the first-step reason from the arguments into the reason field, logs that this step was
 * viewed and lets the user type their own reason. A tap on Continue trims the text, logs the
 * reason and the text together, and opens the next dialog with both under the keys reason and
 * reason_text.
 */
package app.cancel;

import app.analytics.AnalyticsTracker;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.util.ZenviRelUtils;

import com.zalvetra.zenvirel.R;
import com.google.android.material.appbar.MaterialToolbar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Second step for the "something else" reason. The user writes the reason in their own words;
 * Continue records it and passes both the first reason and the text on to
 * CancelRedirectionFragment. Continue does nothing while the text is blank.
 */
public final class OtherReasonFragment extends DialogFragment {
    /**
     * The marker constructor only forwards to the private one, and null is the only argument ever
     * passed to it.
     */
    public static final Factory factory = new Factory(null);
    private String reason = "";

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final OtherReasonFragment newInstance(Bundle bundle) {
            // Throws on a null bundle. The bundle should carry the first reason under "reason",
            // which onCreateView reads.
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            OtherReasonFragment otherReasonFragment = new OtherReasonFragment();
            otherReasonFragment.setArguments(bundle);
            return otherReasonFragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set in onCreate, before the dialog is built, so the title bar is dropped and the
        // app's dialog theme applies.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_fragment_theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_cancel_reason_other, container, false);
        BaseBundle arguments = getArguments();
        // Missing arguments and a missing key both end as an empty reason rather than null, so the
        // later analytics and putString calls always get a string.
        String str = arguments != null ? arguments.getString("reason", "") : null;
        this.reason = str == null ? "" : str;
        // This runs on every view creation, including after the fragment is recreated.
        AnalyticsTracker.instance.trackCancellationReasonsStep2Viewed(getContext(), this.reason);
        setupView(view);
        return view;
    }

    private void setupView(View view) {
        MaterialToolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.help_cancel_subscription));
        toolbar.setNavigationIcon(ZenviRelUtils.getBackArrowIcon(getActivity()));
        toolbar.setNavigationOnClickListener(v -> dismiss());
        final EditText otherReason = view.findViewById(R.id.et_other_reason);
        ((Button) view.findViewById(R.id.btn_continue)).setOnClickListener(v -> onContinue(otherReason.getText().toString()));
    }

    private void onContinue(String text) {
        // For example, "  too costly " is sent as "too costly", while "   " trims to empty and
        // returns before any analytics call or navigation.
        String reasonText = text.trim();
        if (TextUtils.isEmpty(reasonText)) {
            return;
        }
        AnalyticsTracker.instance.trackCancellationReasonsStep2Tapped(getContext(), this.reason, reasonText);
        Bundle bundle = new Bundle();
        bundle.putString("reason", this.reason);
        bundle.putString("reason_text", reasonText);
        // Shown through the child fragment manager, so it goes away together with this dialog.
        CancelRedirectionFragment.Factory.newInstance(bundle).show(getChildFragmentManager(), "");
    }
}
