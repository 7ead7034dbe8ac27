/*
 * Gson model holding the has_radio_buttons flag for a Template; the flag is false when the key is
 * absent. It has the same shape as AttributeDetails.
 */
package com.zalvetra.zenvirel.model.remote.document.template;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused","SpellCheckingInspection"})
public final class Attributes {
    @SerializedName("has_radio_buttons")
    private boolean hasRadioButtons;

    public final boolean getHasRadioButtons() {
        return hasRadioButtons;
    }

    public final void setHasRadioButtons(boolean hasRadioButtons) {
        this.hasRadioButtons = hasRadioButtons;
    }
}
