package app.iap.upgrade;

/**
 * One page of the plans pager: the tab title and the plan fragment shown under it.
 */
public final class SubscriptionPage {
    private final String pageTitle;
    private final BasePlanFragment fragment;

    public SubscriptionPage(String pageTitle, BasePlanFragment fragment) {
        this.pageTitle = pageTitle;
        this.fragment = fragment;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public BasePlanFragment getFragment() {
        return fragment;
    }
}
