/*
 * Injects a PurchaseViewModel into an UpgradeDialog by setting its viewModel field directly.
 */
package app.purchase;

import app.purchase2.PurchaseViewModel;

public abstract class Assigner {
    public static void assign(UpgradeDialog upgradeDialog, PurchaseViewModel viewModel) {
        upgradeDialog.viewModel = viewModel;
    }
}
