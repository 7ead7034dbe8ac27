package com.zalvetra.zenvirel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.auth0.android.authentication.storage.BaseCredentialsManager;

import app.prefs.SecurePreferences;

import com.zalvetra.zenvirel.credits.CreditsManager;

/**
 * An activity whose screens may show a navigation drawer (R.id.drawer_layout in its layout).
 * Screens call setupDrawer once their toolbar is set; the toolbar's home button then opens and
 * closes the drawer. Without a drawer in the layout the calls change nothing.
 */
public abstract class BaseActivityWithDrawer extends AppCompatActivity {

    public BaseCredentialsManager credentialsManager;
    public SecurePreferences securePreferences;
    public SharedPreferences sharedPreferences;

    private DrawerLayout drawerLayout;
    private boolean drawerEnabled = true;
    /** The signature pad shown over this screen, if any; it gets the results of what it started. */
    private Signature signatureFragment;

    /**
     * Finds the drawer of the given activity's layout and locks it closed while drawers are
     * disabled.
     */
    public void setupDrawer(Activity activity) {
        View view = activity.findViewById(R.id.drawer_layout);
        drawerLayout = view instanceof DrawerLayout ? (DrawerLayout) view : null;
        applyDrawerLock();
    }

    public boolean hasDrawer() {
        return drawerLayout != null;
    }

    /**
     * Opens a closed drawer and closes an open one; does nothing while disabled.
     */
    public void toggleNavigationDrawer() {
        if (drawerLayout == null || !drawerEnabled) {
            return;
        }
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * A disabled drawer is closed and cannot be swiped open (e.g. while a document is open).
     */
    public void setDrawerEnabled(boolean enabled) {
        drawerEnabled = enabled;
        applyDrawerLock();
    }

    public boolean isDrawerEnabled() {
        return drawerEnabled;
    }

    private void applyDrawerLock() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(drawerEnabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * The line under the plan name on the dashboard's account card: the documents left for a
     * basic account (no credits read as none), the expiry date for a plan that expires, and
     * nothing for a lifetime plan, an unknown plan or an unreadable expiry date.
     */
    public String getAccountInfo(String accountType) {
        if ("Basic".equals(accountType)) {
            return getString(R.string.dashboard_documents_left, Math.max(CreditsManager.getCredits(this), 0));
        }
        if ("Pro".equals(accountType) || "Business".equals(accountType)) {
            String expiryDate = CreditsManager.getExpiryDateString(this);
            return expiryDate == null || expiryDate.isEmpty() ? "" : getString(R.string.dashboard_plan_valid_till, expiryDate);
        }
        return "";
    }

    public void setSignatureFragment(Signature signatureFragment) {
        this.signatureFragment = signatureFragment;
    }

    /** Results of activities started from the signature pad (the image picker) are passed on to it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (signatureFragment != null && signatureFragment.isAdded()) {
            signatureFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        super.onBackPressed();
    }
}
