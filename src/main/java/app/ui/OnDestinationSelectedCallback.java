/*
 * Hook that onNavItemSelected calls with the selected item before it navigates.
 */
package app.ui;

import android.view.MenuItem;

import androidx.navigation.NavController;

public interface OnDestinationSelectedCallback {
    void onDestinationSelected(MenuItem item, NavController navController);
}
