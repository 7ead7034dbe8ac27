/*
 * Single-method callback that receives a boolean enabled flag.
 */
package com.zalvetra.zenvirel.util.validate;

public interface OnEnableButtonListener {
    void setEnabled(boolean flag);
}
