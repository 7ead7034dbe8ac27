/*
 * Drives the edit-screen toolbar from a FeatureFlags object. refresh decides whether the finish
 * action and the edit actions are shown, and menu clicks are forwarded to listeners. loadMenu must
 * inflate the menu before refresh or updateFinishAction is called, because those look up the
 * finish item and use it directly. The finish button is a custom action view whose icon, click
 * handler and shake animation follow its enabled state. Clear and rotate clicks go to
 * ToolbarListener and the finish tap goes to FinishListener; either listener may be unset.
 */
package app.toolbar;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import annot.view.ViewAnimations;

import annotation.signing.FeatureFlags;

import com.zalvetra.zenvirel.R;

public final class EditToolbarController extends ToolbarController implements MenuItem.OnMenuItemClickListener {
    /**
     * Every visibility and enabled decision in this class reads one of this object's flags.
     */
    private final FeatureFlags editController;

    private ToolbarListener listener;

    private FinishListener finishListener;

    private boolean finishEnabled;

    public EditToolbarController(Toolbar toolBar, FeatureFlags editController) {
        super(toolBar);
        this.editController = editController;
    }

    /**
     * Hides the finish item and the original overflow group together; refresh calls this when the
     * template is not editable.
     */
    private final void hideFinishAction() {
        MenuItem item = getToolbar().getMenu().findItem(R.id.action_finish);
        item.setVisible(false);
        getToolbar().getMenu().setGroupVisible(R.id.group_original_overflow, false);
    }

    private final void showEditActions() {
        Menu menu = getToolbar().getMenu();
        // The overflow group is shown only while isTemplateEditable is true.
        menu.setGroupVisible(R.id.group_original_overflow, this.editController.isTemplateEditable());
        MenuItem rotateItem = menu.findItem(R.id.menu_rotate);
        // The rotate and clear items may be absent from the menu. Each one is configured only if
        // found, and this controller is registered here as its click listener.
        if (rotateItem != null) {
            rotateItem.setVisible(this.editController.isAnalyticsEnabled());
            rotateItem.setOnMenuItemClickListener(this);
        }
        MenuItem clearItem = menu.findItem(R.id.menu_clear);
        if (clearItem != null) {
            clearItem.setVisible(this.editController.isSignatureRequired());
            clearItem.setOnMenuItemClickListener(this);
        }
    }

    private final void setFinishEnabled(boolean enable) {
        View view;
        ImageView image;
        MenuItem item = getToolbar().getMenu().findItem(R.id.action_finish);
        item.setVisible(true);
        // Returns early when the state already matches, so repeated calls do not re-register the
        // click handler or restart the shake. The item is still made visible first.
        if (item.isEnabled() == enable) {
            return;
        }
        item.setEnabled(enable);
        this.finishEnabled = enable;
        View customView = item.getActionView();
        if (customView != null) {
            // The icon is looked up inside the custom action view. If there is no action view,
            // image stays null and only the menu item's state changes.
            view = customView.findViewById(R.id.iv_finish);
        } else {
            view = null;
        }
        image = (ImageView) view;
        if (image != null) {
            image.setEnabled(enable);
        }
        // Example: going from disabled to enabled sets the accept icon, wires the tap to
        // finishListener and shakes the icon. Going back to disabled cancels the animation and
        // swaps in the disabled icon.
        if (enable) {
            if (image != null) {
                image.setImageResource(R.drawable.ic_accept);
            }
            if (image != null) {
                image.setOnClickListener((View.OnClickListener) (view2 -> onFinishClicked(this, view2)));
            }
            if (image != null) {
                ViewAnimations.shake(image);
            }
        } else {
            if (image != null) {
                ViewAnimations.cancelAnimation(image);
            }
            if (image != null) {
                image.setImageResource(R.drawable.ic_accept_disabled);
            }
        }
    }

    private static final void onFinishClicked(EditToolbarController controller, View it) {
        FinishListener finishListener2 = controller.finishListener;
        if (finishListener2 != null) {
            finishListener2.onFinish();
        }
    }

    @Override
    public void refresh() {
        // For a non-editable template the finish action is hidden. For an editable one it is
        // updated, and the edit actions are shown only if isBillingEnabled also holds.
        if (this.editController.isTemplateEditable()) {
            updateFinishAction();
            if (this.editController.isBillingEnabled()) {
                showEditActions();
            }
        } else {
            hideFinishAction();
        }
    }

    public void updateFinishAction() {
        // The finish action's enabled state follows isOfflineModeEnabled.
        setFinishEnabled(this.editController.isOfflineModeEnabled());
    }

    public final void setListener(ToolbarListener listener2) {
        this.listener = listener2;
    }

    public final void setFinishListener(FinishListener finishListener2) {
        this.finishListener = finishListener2;
    }

    public void loadMenu() {
        // The menu is cleared before inflating so that reloading does not duplicate items.
        getToolbar().getMenu().clear();
        getToolbar().inflateMenu(R.menu.menu_edit_pdf);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Clear and rotate clicks are consumed even when no listener is set. Other ids return
        // false, leaving them to other handlers.
        switch (menuItem.getItemId()) {
            case R.id.menu_clear:
                ToolbarListener toolbarListener = this.listener;
                if (toolbarListener == null) {
                    return true;
                }
                toolbarListener.onClearClicked();
                return true;
            case R.id.menu_rotate:
                ToolbarListener toolbarListener2 = this.listener;
                if (toolbarListener2 == null) {
                    return true;
                }
                toolbarListener2.onRotateClicked();
                return true;
            default:
                return false;
        }
    }
}
