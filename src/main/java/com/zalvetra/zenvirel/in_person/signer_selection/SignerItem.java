/*
 * Row model for one recipient, holding its status text, sign-button visibility and completion
 * flag, which SignersListCreator fills in. It always has a bottom divider that uses its own color
 * and left padding, and it reports item type 2.
 */
package com.zalvetra.zenvirel.in_person.signer_selection;

import com.zalvetra.zenvirel.model.adapter.RecipientInfo;

public class SignerItem implements SignerSelectionItem {
    RecipientInfo recipientInfo;
    String status;

    int signButtonVisibility;
    int dividerColor;
    float dividerPadding;
    boolean hasCompletedSigning;

    @Override
    public int getItemType() {
        return 2;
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
        return dividerPadding;
    }
}
