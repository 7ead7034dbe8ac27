/*
 * Section header row that holds a title string; it reports item type 1 and draws no divider, so
 * its divider color and padding are zero placeholders.
 */
package com.zalvetra.zenvirel.in_person.signer_selection;

public class HeaderItem implements SignerSelectionItem {
    HeaderItem(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    String headerTitle;
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public boolean hasBottomDivider() {
        return false;
    }

    @Override
    public int getDividerColor() {
        return 0;
    }

    @Override
    public float dividerPadding() {
        return 0;
    }
}
