/*
 * Row model for a trailing action (view or void) in the signer-selection list; it reports item
 * type 3 and draws no bottom divider.
 */
package com.zalvetra.zenvirel.in_person.signer_selection;

class ActionItem implements SignerSelectionItem {
    String actionName;
    int textColor;
    ACTION_TYPE actionType;

    ActionItem(ACTION_TYPE actionType, String actionName) {
        this.actionName = actionName;
        this.actionType = actionType;
        // Both enum values are handled, so textColor is always set for any non-null actionType; a
        // null actionType would throw NullPointerException in the switch.
        switch (actionType) {
            case VOID:
                this.textColor = 2131099727;
                break;
            case VIEW:
                this.textColor = 2131099685;
                break;
        }
    }

    enum ACTION_TYPE {
        VIEW, VOID
    }

    @Override
    public int getItemType() {
        return 3;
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
