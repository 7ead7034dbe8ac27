/*
 * Base for the plan pages shown inside an IabUpgradeFragment. onCreate takes the parent fragment
 * as the upgrade host, and onCreateView inflates the layout named by getResourceId, stores it as
 * layoutView and only then calls setupViews, so subclasses can look views up through getLayoutView
 * there. It also keeps an upgradeEnabled flag for subclasses to set and read.
 */
package app.iap.upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.iab.IabUpgradeFragment;
import com.zalvetra.zenvirel.iab.InAppProductDetail;

import kotlin.jvm.internal.Intrinsics;

public abstract class BasePlanFragment extends Fragment {
    private IabUpgradeFragment upgradeFragment;
    public View layoutView;

    /**
     * Starts enabled until a subclass sets it, e.g. from onResume.
     */
    private boolean upgradeEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Null when the fragment has no parent; a parent of another type makes the cast throw.
        this.upgradeFragment = (IabUpgradeFragment) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(getResourceId(), container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(getReso\u2026ceId(), container, false)");
        setLayoutView(inflate);
        setupViews();
        return getLayoutView();
    }

    public abstract int getResourceId();

    public abstract InAppProductDetail getSelectedProductDetail();

    public final View getLayoutView() {
        View view = this.layoutView;
        if (view != null) {
            return view;
        }
        // Throws if read before onCreateView has stored the inflated layout.
        Intrinsics.throwUninitializedPropertyAccessException("layoutView");
        return null;
    }

    public final IabUpgradeFragment getUpgradeFragment() {
        return this.upgradeFragment;
    }

    public final boolean isUpgradeEnabled() {
        return this.upgradeEnabled;
    }

    public final void setLayoutView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.layoutView = view;
    }

    public final void setUpgradeEnabled(boolean upgradeEnabled) {
        this.upgradeEnabled = upgradeEnabled;
    }

    public abstract void setupViews();
}
