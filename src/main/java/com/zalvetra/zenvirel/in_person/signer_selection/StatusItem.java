/*
 * Leading summary row holding the signed-count text; it reports item type 0 and has a full-width
 * bottom divider in the color SignersListCreator assigns.
 */
package com.zalvetra.zenvirel.in_person.signer_selection;

public class StatusItem implements SignerSelectionItem {
    String status;

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public boolean hasBottomDivider() {
        return true;
    }

    @Override
    public int getDividerColor() {
        return dividerColor;
    }

    @Override
    public float dividerPadding() {
        return 0;
    }

    int dividerColor;
}
