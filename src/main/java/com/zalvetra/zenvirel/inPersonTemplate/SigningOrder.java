package com.zalvetra.zenvirel.inPersonTemplate;

/**
 * The signing-order switch: on means the roles sign one after another. It is hidden when the
 * template has a single role.
 */
public class SigningOrder {

    private boolean sequentialSign;
    private final boolean hidden;

    public SigningOrder(boolean sequentialSign, boolean hidden) {
        this.sequentialSign = sequentialSign;
        this.hidden = hidden;
    }

    public boolean isSequentialSign() {
        return sequentialSign;
    }

    public void setSequentialSign(boolean sequentialSign) {
        this.sequentialSign = sequentialSign;
    }

    public boolean isHidden() {
        return hidden;
    }
}
