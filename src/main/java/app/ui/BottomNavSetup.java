/*
 * Connects a BottomNavigationView and a NavController in both directions. setupNavController
 * installs a selection listener that goes through selectItem to onNavItemSelected, which builds
 * single-top NavOptions and, for primary items, pops back to the graph's leaf start destination
 * before navigating. It also installs a destination listener that checks the menu item matching
 * each new destination. That listener holds the view only weakly and removes itself once the view
 * is gone.
 */
package app.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;

import com.zalvetra.zenvirel.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public abstract class BottomNavSetup {

    /**
     * Never returns a NavGraph. If a lookup along the way yields null, the loop stops and null is
     * returned, which is why onNavItemSelected checks the result for null.
     */
    public static final NavDestination getLeafDestination(NavGraph graph) {
        Intrinsics.checkNotNullParameter(graph, "graph");

        // Descend through nested graphs until a destination that is not a graph is reached.
        NavDestination currentNode = graph;
        while (currentNode instanceof NavGraph) {
            NavGraph navGraph = (NavGraph) currentNode;
            // Each pass follows the start destination one level down. Example: a root graph whose
            // start is a nested graph whose start is a fragment takes two passes and returns the
            // fragment.
            currentNode = navGraph.findNode(navGraph.getStartDestinationId());
        }

        return currentNode;
    }

    public static final boolean onNavItemSelected(BottomNavigationView bottomNavigationView, MenuItem item, NavController navController, OnDestinationSelectedCallback navigationDestinationSelectedCallback) {
        Intrinsics.checkNotNullParameter(bottomNavigationView, "<this>");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(navigationDestinationSelectedCallback, "navigationDestinationSelectedCallback");

        // The callback runs before navigation and runs even when the navigate call below fails.
        navigationDestinationSelectedCallback.onDestinationSelected(item, navController);
        NavOptions.Builder builder = new NavOptions.Builder();
        // Single top keeps a reselected destination that is already on top from being stacked a
        // second time.
        NavOptions.Builder singleTopBuilder = builder.setLaunchSingleTop(true);
        Intrinsics.checkNotNullExpressionValue(singleTopBuilder, "Builder().setLaunchSingleTop(true)");

        // Items outside the secondary category pop up to the graph's leaf destination.
        if ((item.getOrder() & Menu.CATEGORY_SECONDARY) == 0) {
            NavGraph graph = navController.getGraph();
            Intrinsics.checkNotNullExpressionValue(graph, "navController.graph");
            NavDestination leaf = getLeafDestination(graph);
            if (leaf != null) {
                // Non-inclusive, so the leaf stays and everything above it is popped. Example:
                // with a back stack of leaf, A, B, selecting C leaves leaf, C.
                singleTopBuilder.setPopUpTo(leaf.getId(), false);
            }
        }
        NavOptions options = singleTopBuilder.build();
        Intrinsics.checkNotNullExpressionValue(options, "builder.build()");

        boolean navigated = true;
        try {
            // navigate throws IllegalArgumentException when the item id is not a destination or
            // action the controller knows. That case yields false, and the view then does not show
            // the item as selected.
            navController.navigate(item.getItemId(), null, options);
        } catch (IllegalArgumentException e) {
            navigated = false;
        }
        return navigated;
    }

    public static final void setupNavController(BottomNavigationView bottomNavigationView, NavController navController, OnDestinationSelectedCallback navigationDestinationSelectedCallback) {
        Intrinsics.checkNotNullParameter(bottomNavigationView, "<this>");
        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(navigationDestinationSelectedCallback, "navigationDestinationSelectedCallback");

        bottomNavigationView.setOnNavigationItemSelectedListener(item ->{
            return selectItem(bottomNavigationView,navController, navigationDestinationSelectedCallback,item);
        });

        // A weak reference stops the controller's listener from keeping the view alive after it is
        // discarded.
        WeakReference viewRef = new WeakReference<BottomNavigationView>(bottomNavigationView);
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
                Intrinsics.checkNotNullParameter(controller, "controller");
                Intrinsics.checkNotNullParameter(destination, "destination");
                BottomNavigationView view = (BottomNavigationView)viewRef.get();
                if (view == null) {
                    // Once the view has been collected, the listener unregisters itself on the
                    // next destination change.
                    navController.removeOnDestinationChangedListener(this);
                    return;
                }

                // The lookup uses the destination id, so only destinations whose id matches a menu
                // item id change the checked state.
                MenuItem item = view.getMenu().findItem(destination.getId());
                if (item != null) {
                    MenuItem target;
                    // Only these four ids are checked. A matching item with any other id leaves
                    // the checked state unchanged.
                    switch(item.getItemId()) {
                        case R.id.dashboard_dest:
                            target = view.getMenu().findItem(R.id.dashboard_dest);
                            break;
                        case R.id.library_host_dest:
                            target = view.getMenu().findItem(R.id.library_host_dest);
                            break;
                        case R.id.document_host_dest:
                            target = view.getMenu().findItem(R.id.document_host_dest);
                            break;
                        case R.id.account_dest:
                            target = view.getMenu().findItem(R.id.account_dest);
                            break;
                        default:
                            target = null;
                            break;
                    }

                    if (target != null) {
                        target.setChecked(true);
                    }
                }
            }
        });

    }

    /**
     * Thin adapter from the listener lambda to onNavItemSelected. It reorders the arguments and
     * adds no logic.
     */
    private static final boolean selectItem(BottomNavigationView bottomNavigationView, NavController navController, OnDestinationSelectedCallback navigationDestinationSelectedCallback, MenuItem item) {
        Intrinsics.checkNotNullParameter(bottomNavigationView, "bottomNavigationView");
        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(navigationDestinationSelectedCallback, "navigationDestinationSelectedCallback");
        Intrinsics.checkNotNullParameter(item, "item");

        return onNavItemSelected(bottomNavigationView, item, navController, navigationDestinationSelectedCallback);
    }
}
