package com.zalvetra.zenvirel.view.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.NavHostFragment;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.analytics.UpgradeEventParams;
import com.zalvetra.zenvirel.model.cache.DocumentsCount;
import com.zalvetra.zenvirel.model.cache.PendingDocumentsCount;
import com.zalvetra.zenvirel.model.remote.purchase.PayGStatus;
import com.zalvetra.zenvirel.view.dashboard.recentDocsList.DashboardRecentListFragment;

import app.analytics.FeatureFlag;
import app.analytics.UpgradeSource;
import app.base.ErrorHandler;
import app.base.ViewModelFactory;
import app.iap.upgrade.UpgradeLauncher;
import app.importdialog.ImportDialog;
import app.importdialog.ImportType;
import app.prefs.SecurePreferences;
import app.purchase2.PurchaseViewModel;
import app.resource.Resource;
import app.resource.Result;
import app.ui.InjectableFragment;
import viewmodel.count.DocumentCountViewModel;

/**
 * Home screen of the bottom navigation (dashboard_dest): the counts of pending documents (waiting
 * for you, waiting for others, in person) and drafts, each a card that opens the documents host
 * on its tab; the recent documents (DashboardRecentListFragment); an upgrade card for users
 * without a subscription; and the import button. Counts and recent documents reload on resume and
 * whenever the lists broadcast a change.
 */
public class DashBoardFragment extends InjectableFragment implements View.OnClickListener {

    /** Keys of the "go_to_tab" argument that the documents host hands to its lists. */
    static final String TAB_PENDING = "tab_pending";
    static final String TAB_DRAFTS = "tab_drafts";

    private static final String TAG_RECENT = "dashboard_recent";
    private static final String[] REFRESH_ACTIONS = {
            "broadcast_refresh_all", "broadcast_refresh_drafts", "single_pending_file_refreshed"};

    // Filled by DashBoardFragment_MembersInjector.
    public ViewModelFactory viewModelFactory;
    public SharedPreferences sharedPref;
    // Filled by dashboard.DashBoardInjector.
    public PurchaseViewModel purchaseViewModel;
    public SecurePreferences securePreferences;
    public SharedPreferences sharedPreferences;

    private DocumentCountViewModel countViewModel;
    private TextView waitingForYouCount;
    private TextView waitingForOthersCount;
    private TextView inPersonCount;
    private TextView draftsCount;
    private View upgradeCard;
    private BroadcastReceiver refreshReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        waitingForYouCount = view.findViewById(R.id.dashboard_count_waiting_for_you);
        waitingForOthersCount = view.findViewById(R.id.dashboard_count_waiting_for_others);
        inPersonCount = view.findViewById(R.id.dashboard_count_in_person);
        draftsCount = view.findViewById(R.id.dashboard_count_drafts);
        upgradeCard = view.findViewById(R.id.dashboard_upgrade_card);
        view.findViewById(R.id.dashboard_card_waiting_for_you).setOnClickListener(this);
        view.findViewById(R.id.dashboard_card_waiting_for_others).setOnClickListener(this);
        view.findViewById(R.id.dashboard_card_in_person).setOnClickListener(this);
        view.findViewById(R.id.dashboard_card_drafts).setOnClickListener(this);
        view.findViewById(R.id.dashboard_upgrade_button).setOnClickListener(this);
        view.findViewById(R.id.dashboard_fab_import).setOnClickListener(this);

        if (getChildFragmentManager().findFragmentByTag(TAG_RECENT) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.dashboard_recent_container, new DashboardRecentListFragment(), TAG_RECENT)
                    .commitNow();
        }

        countViewModel = new ViewModelProvider(this, viewModelFactory).get(DocumentCountViewModel.class);
        countViewModel.getCountResult().observe(getViewLifecycleOwner(), result -> {
            int[] counts = countsOf((Result) result);
            if (counts != null) {
                showCounts(counts);
            }
        });
        if (purchaseViewModel != null) {
            purchaseViewModel.setPurchaseCallback(new ErrorHandler.Callback2() {
                @Override
                public void onDone() {
                    // Only verifyPurchase reports onDone; the status request does not.
                }

                @Override
                public void onItem(Resource resource) {
                    // The status could not be read: the card stays as it is.
                }

                @Override
                public void writeTo(Resource resource) {
                    Object status = resource.getData();
                    if (upgradeCard != null && status instanceof PayGStatus) {
                        upgradeCard.setVisibility(showUpgradeCard((PayGStatus) status) ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
        if (purchaseViewModel != null) {
            purchaseViewModel.fetchPayGStatus();
        }
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refresh();
            }
        };
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(requireContext());
        for (String action : REFRESH_ACTIONS) {
            manager.registerReceiver(refreshReceiver, new IntentFilter(action));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (purchaseViewModel != null) {
            // Drops the callback (it holds the views) and the running status request.
            purchaseViewModel.reset();
        }
        super.onDestroyView();
    }

    /** Reloads the counts and the recent documents. */
    public void refresh() {
        if (countViewModel != null) {
            countViewModel.loadDocumentCount();
        }
        Fragment recent = getChildFragmentManager().findFragmentByTag(TAG_RECENT);
        if (recent instanceof DashboardRecentListFragment && recent.getView() != null) {
            ((DashboardRecentListFragment) recent).reload();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        FragmentActivity activity = getActivity();
        if (id == R.id.dashboard_fab_import) {
            if (activity != null) {
                new ImportDialog(activity, true, ImportType.IMPORT_ORIGINAL_DOCUMENT).showImportDialog();
            }
        } else if (id == R.id.dashboard_upgrade_button) {
            if (activity != null) {
                UpgradeLauncher.showUpgrade(activity, new UpgradeEventParams(UpgradeSource.DASHBOARD, FeatureFlag.FEATURE_UPGRADE));
            }
        } else {
            String tab = tabForCard(id);
            if (tab != null) {
                Bundle arguments = new Bundle();
                arguments.putString("go_to_tab", tab);
                NavHostFragment.findNavController(this).navigate(R.id.document_host_dest, arguments);
            }
        }
    }

    private void showCounts(int[] counts) {
        waitingForYouCount.setText(String.valueOf(counts[0]));
        waitingForOthersCount.setText(String.valueOf(counts[1]));
        inPersonCount.setText(String.valueOf(counts[2]));
        draftsCount.setText(String.valueOf(counts[3]));
    }

    /**
     * The card numbers {waiting for you, waiting for others, in person, drafts} of a count result.
     * A success without pending counts shows zero pending; a failure shows zeros everywhere, so no
     * stale number stays; while loading (or for no result) it returns null and the cards keep
     * their numbers.
     */
    static int[] countsOf(Result result) {
        if (result instanceof Result.Success) {
            Object data = ((Result.Success) result).getData();
            if (data instanceof DocumentsCount) {
                DocumentsCount count = (DocumentsCount) data;
                PendingDocumentsCount pending = count.getPendingFilesCount();
                if (pending == null) {
                    return new int[]{0, 0, 0, count.getDraftFilesCount()};
                }
                return new int[]{pending.getWaitingForYou(), pending.getWaitingForOthers(),
                        pending.getInPersonWaitingForOthers(), count.getDraftFilesCount()};
            }
            return new int[4];
        }
        if (result instanceof Result.Failure) {
            return new int[4];
        }
        return null;
    }

    /** The "go_to_tab" key that a card opens; null for a view that is no card. */
    static String tabForCard(int viewId) {
        if (viewId == R.id.dashboard_card_waiting_for_you || viewId == R.id.dashboard_card_waiting_for_others
                || viewId == R.id.dashboard_card_in_person) {
            return TAB_PENDING;
        }
        if (viewId == R.id.dashboard_card_drafts) {
            return TAB_DRAFTS;
        }
        return null;
    }

    /** Only users without a subscription (pay-as-you-go status false) see the upgrade card. */
    static boolean showUpgradeCard(PayGStatus status) {
        return !status.getStatus();
    }
}
