/*
 * Gson model holding one flag, read from the JSON key has_radio_buttons; a missing key leaves it
 * false. TemplateDetails uses it.
 */
package com.zalvetra.zenvirel.model.remote.document.template;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class AttributeDetails {
    @SerializedName("has_radio_buttons")
    private boolean hasRadioButtons;

    public final boolean getHasRadioButtons() {
        return hasRadioButtons;
    }

    public final void setHasRadioButtons(boolean hasRadioButtons) {
        this.hasRadioButtons = hasRadioButtons;
    }
}
