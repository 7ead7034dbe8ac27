/*
 * Callbacks for the outcome of a template link change; the error callback says which direction
 * failed.
 */
package com.zalvetra.zenvirel.template_link;

public interface TemplateLinkListener {
    void onTemplateLinkEnabled();

    void onTemplateLinkDisabled();

    void onTemplateLinkError(boolean isEnabling);
}
