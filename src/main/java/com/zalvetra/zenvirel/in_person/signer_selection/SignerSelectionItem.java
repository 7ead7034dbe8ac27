/*
 * Row-model contract: a view type, plus whether a bottom divider is drawn, its color and its left
 * padding.
 */
package com.zalvetra.zenvirel.in_person.signer_selection;

public interface SignerSelectionItem {
    int getItemType();

    boolean hasBottomDivider();

    int getDividerColor();

    float dividerPadding();
}
