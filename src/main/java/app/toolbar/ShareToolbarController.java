/*
 * Toolbar controller with a single share action. loadMenu replaces the menu and registers this
 * controller on the share item. Every click it receives is forwarded to the optional
 * ShareListener. refresh does nothing.
 */
package app.toolbar;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.zalvetra.zenvirel.R;

public final class ShareToolbarController extends ToolbarController implements MenuItem.OnMenuItemClickListener {
    private ShareListener shareListener;

    public ShareToolbarController(Toolbar toolBar) {
        super(toolBar);
    }

    @Override
    public void refresh() {
    }

    public void loadMenu() {
        getToolbar().getMenu().clear();
        getToolbar().inflateMenu(R.menu.menu_pdf_signed);
        // Only the share item gets this listener, so onMenuItemClick forwards every click without
        // checking the id.
        getToolbar().getMenu().findItem(R.id.action_share_pdf).setOnMenuItemClickListener(this);
    }

    public final void setShareListener(ShareListener shareListener2) {
        this.shareListener = shareListener2;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ShareListener shareListener2 = this.shareListener;
        if (shareListener2 != null) {
            shareListener2.onShare();
        }
        // The click is consumed even when no listener is set.
        return true;
    }
}
