// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk.FaqOptions): how the FAQ screens are
// laid out.
package com.freshchat.consumer.sdk;

/**
 * Each setter stores one flag and returns this, so calls chain; toString reports all four flags.
 */
public class FaqOptions {

    private boolean showFaqCategoriesAsGrid = true;
    private boolean showContactUsOnAppBar;
    private boolean showContactUsOnFaqScreens = true;
    private boolean showContactUsOnFaqNotHelpful = true;

    public FaqOptions showFaqCategoriesAsGrid(boolean value) {
        this.showFaqCategoriesAsGrid = value;
        return this;
    }

    public FaqOptions showContactUsOnAppBar(boolean value) {
        this.showContactUsOnAppBar = value;
        return this;
    }

    public FaqOptions showContactUsOnFaqScreens(boolean value) {
        this.showContactUsOnFaqScreens = value;
        return this;
    }

    public FaqOptions showContactUsOnFaqNotHelpful(boolean value) {
        this.showContactUsOnFaqNotHelpful = value;
        return this;
    }

    @Override
    public String toString() {
        return "FaqOptions{grid=" + showFaqCategoriesAsGrid + ", contactUsOnAppBar=" + showContactUsOnAppBar
                + ", contactUsOnFaqScreens=" + showContactUsOnFaqScreens
                + ", contactUsOnFaqNotHelpful=" + showContactUsOnFaqNotHelpful + "}";
    }
}
