package app.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.g_2;
import androidx.navigation.h_2;
import androidx.navigation.k_2;

import com.zalvetra.zenvirel.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.ref.WeakReference;

import app.util2.j_2;

/**
 * Static helpers that link a BottomNavigationView menu and a NavController in both directions:
 * taps navigate, and destination changes check the matching item.
 */
public abstract class BottomNavSetup {

    /**
     * Never returns an h_2. If a lookup along the way yields null, the loop stops and null is
     * returned, which is why onNavItemSelected checks the result for null.
     */
    public static final g_2 getLeafDestination(h_2 graph) {
        j_2.f(graph, "graph");

        // Descend through nested graphs until a destination that is not a graph is reached.
        g_2 currentNode = graph;
        while (currentNode instanceof h_2) {
            h_2 navGraph = (h_2) currentNode;
            currentNode = navGraph.y(navGraph.D());
        }

        return currentNode;
    }

    /**
     * The callback always runs first, even when navigation then fails. Returns false only when the
     * navigate call throws IllegalArgumentException.
     */
    public static final boolean onNavItemSelected(BottomNavigationView bottomNavigationView, MenuItem item, NavController navController, OnDestinationSelectedCallback navigationDestinationSelectedCallback) {
        j_2.f(bottomNavigationView, "<this>");
        j_2.f(item, "item");
        j_2.f(navController, "navController");
        j_2.f(navigationDestinationSelectedCallback, "navigationDestinationSelectedCallback");

        navigationDestinationSelectedCallback.onDestinationSelected(item, navController);
        k_2.a_2 builder = new k_2.a_2();
        // Single-top, so selecting the current item does not push a second copy of it.
        k_2.a_2 singleTopBuilder = builder.d(true);
        j_2.e(singleTopBuilder, "Builder().setLaunchSingleTop(true)");

        // Items outside the secondary category pop up to the graph's leaf destination.
        if ((item.getOrder() & Menu.CATEGORY_SECONDARY) == 0) {
            h_2 graph = navController.h();
            j_2.e(graph, "navController.graph");
            g_2 leaf = getLeafDestination(graph);
            if (leaf != null) {
                // The pop target applies only when a leaf was found; with a null leaf the options
                // carry only single-top.
                singleTopBuilder.g(leaf.l(), false);
            }
        }
        k_2 options = singleTopBuilder.a();
        j_2.e(options, "builder.build()");

        // Stays true unless the navigate call throws.
        boolean navigated = true;
        try {
            navController.n(item.getItemId(), null, options);
        } catch (IllegalArgumentException e) {
            navigated = false;
        }
        return navigated;
    }

    /**
     * Taps go through selectItem. Each later destination change re-checks the matching menu item.
     */
    public static final void setupNavController(BottomNavigationView bottomNavigationView, NavController navController, OnDestinationSelectedCallback navigationDestinationSelectedCallback) {
        j_2.f(bottomNavigationView, "<this>");
        j_2.f(navController, "navController");
        j_2.f(navigationDestinationSelectedCallback, "navigationDestinationSelectedCallback");

        bottomNavigationView.setOnNavigationItemSelectedListener(item ->{
            return selectItem(bottomNavigationView,navController, navigationDestinationSelectedCallback,item);
        });

        // Held weakly so the controller does not keep a discarded view alive. Once it is gone, the
        // listener removes itself on the next destination change.
        WeakReference viewRef = new WeakReference<BottomNavigationView>(bottomNavigationView);
        navController.a(new NavController.b_2() {
            @Override
            public void a(NavController controller, g_2 destination, Bundle bundle) {
                j_2.f(controller, "controller");
                j_2.f(destination, "destination");
                BottomNavigationView view = (BottomNavigationView)viewRef.get();
                if (view == null) {
                    navController.u(this);
                    return;
                }

                // A destination with no matching menu id leaves the checked item as it is.
                MenuItem item = bottomNavigationView.getMenu().findItem(destination.l());
                if (item != null) {
                    MenuItem target;
                    // Only these four ids are re-checked; any other matching id is ignored.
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
     * Adapter for the item-selected listener. It forwards its arguments unchanged.
     */
    private static final boolean selectItem(BottomNavigationView $this_setupNavController, NavController $navController, OnDestinationSelectedCallback $navigationDestinationSelectedCallback, MenuItem item) {
        j_2.f($this_setupNavController, "$this_setupNavController");
        j_2.f($navController, "$navController");
        j_2.f($navigationDestinationSelectedCallback, "$navigationDestinationSelectedCallback");
        j_2.f(item, "item");

        return onNavItemSelected($this_setupNavController, item, $navController, $navigationDestinationSelectedCallback);
    }
}
