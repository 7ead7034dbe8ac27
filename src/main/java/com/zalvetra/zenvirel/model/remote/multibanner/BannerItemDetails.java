/*
 * Plain holder for one banner record. Every property is a private field whose getter and setter
 * store and return values as given, with no parsing, validation or copying. Nothing here applies
 * the filters, sorts by order, or checks that URLs and colours are well formed; the class only
 * carries them. A new instance keeps its initial field values until its setters are called.
 */
package com.zalvetra.zenvirel.model.remote.multibanner;

/**
 * Remote-config record of one banner: texts, colours, images, call-to-action links and the
 * filters that decide who sees it. Keys match the property names. A key missing from the record
 * keeps its default: null for the texts, "" for bannerType, 0 for order and false for
 * isLocalised and isVisible.
 */
public final class BannerItemDetails {
    private String bannerTitle;
    private String bannerSubtitle;
    private String primaryCtaTitle;
    private String primaryCtaUrl;
    private String secondaryCtaTitle;
    /**
     * The "" start value means a record without this key still gives a non-null getBannerType.
     */
    private String bannerType = "";
    private String inAppCategory;
    private String inAppSubcategory;
    /**
     * The filter fields are held as raw strings; this class neither parses nor applies them.
     */
    private String planFilter;
    /**
     * A primitive int, so a missing order reads as 0 and cannot be told apart from an explicit 0;
     * two banners can also share the same order.
     */
    private int order;
    private String tagTitle;
    private String tagIconType;
    /**
     * Colour fields stay strings; a malformed value is not caught here and only shows up where it
     * is converted.
     */
    private String backgroundColor;
    private String backgroundImageUrl;
    /**
     * A boxed Boolean, unlike isLocalised and isVisible: it stays null when unset, and unboxing it
     * into a boolean then throws NullPointerException, so callers must test for null first.
     */
    private Boolean isCancellable;
    /**
     * Primitive booleans cannot be null, so an absent key and an explicit false look the same.
     */
    private boolean isLocalised;
    private boolean isVisible;
    private String bannerId;
    private String titleColor;
    private String subtitleColor;
    private String primaryCtaTitleColor;
    private String primaryCtaBackgroundColor;
    private String secondaryCtaColor;
    /**
     * backgroundUrl and backgroundImageUrl are separate fields with separate accessors; setting
     * one leaves the other unchanged.
     */
    private String backgroundUrl;
    private String iconUrl;
    private String iconBackgroundUrl;
    private String userIdFilter;
    /**
     * appVersionFilterType and appVersionValue are independent strings; nothing here requires both
     * to be set together.
     */
    private String appVersionFilterType;
    private String appVersionValue;

    public BannerItemDetails() {
    }

    public final String getBannerTitle() {
        return this.bannerTitle;
    }

    public final void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public final String getBannerSubtitle() {
        return this.bannerSubtitle;
    }

    public final void setBannerSubtitle(String bannerSubtitle) {
        this.bannerSubtitle = bannerSubtitle;
    }

    public final String getPrimaryCtaTitle() {
        return this.primaryCtaTitle;
    }

    public final void setPrimaryCtaTitle(String primaryCtaTitle) {
        this.primaryCtaTitle = primaryCtaTitle;
    }

    public final String getPrimaryCtaUrl() {
        return this.primaryCtaUrl;
    }

    public final void setPrimaryCtaUrl(String primaryCtaUrl) {
        this.primaryCtaUrl = primaryCtaUrl;
    }

    public final String getSecondaryCtaTitle() {
        return this.secondaryCtaTitle;
    }

    public final void setSecondaryCtaTitle(String secondaryCtaTitle) {
        this.secondaryCtaTitle = secondaryCtaTitle;
    }

    public final String getBannerType() {
        return this.bannerType;
    }

    /**
     * There is no null guard: passing null replaces the "" default, and getBannerType then returns
     * null.
     */
    public final void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public final String getInAppCategory() {
        return this.inAppCategory;
    }

    public final void setInAppCategory(String inAppCategory) {
        this.inAppCategory = inAppCategory;
    }

    public final String getInAppSubcategory() {
        return this.inAppSubcategory;
    }

    public final void setInAppSubcategory(String inAppSubcategory) {
        this.inAppSubcategory = inAppSubcategory;
    }

    public final String getPlanFilter() {
        return this.planFilter;
    }

    public final void setPlanFilter(String planFilter) {
        this.planFilter = planFilter;
    }

    public final int getOrder() {
        return this.order;
    }

    /**
     * Any int is accepted, including negative values; no range is enforced.
     */
    public final void setOrder(int order) {
        this.order = order;
    }

    public final String getTagTitle() {
        return this.tagTitle;
    }

    public final void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public final String getTagIconType() {
        return this.tagIconType;
    }

    public final void setTagIconType(String tagIconType) {
        this.tagIconType = tagIconType;
    }

    public final String getBackgroundColor() {
        return this.backgroundColor;
    }

    public final void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public final String getBackgroundImageUrl() {
        return this.backgroundImageUrl;
    }

    public final void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    /**
     * Returns the boxed value as stored, including null, so using it directly in an if-test can
     * throw NullPointerException.
     */
    public final Boolean isCancellable() {
        return this.isCancellable;
    }

    /**
     * Accepts null, which puts isCancellable back into its unset state.
     */
    public final void setCancellable(Boolean isCancellable) {
        this.isCancellable = isCancellable;
    }

    public final boolean isLocalised() {
        return this.isLocalised;
    }

    public final void setLocalised(boolean isLocalised) {
        this.isLocalised = isLocalised;
    }

    public final boolean isVisible() {
        return this.isVisible;
    }

    /**
     * Only stores the flag; nothing in this class reacts to the change.
     */
    public final void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public final String getBannerId() {
        return this.bannerId;
    }

    public final void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public final String getTitleColor() {
        return this.titleColor;
    }

    public final void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public final String getSubtitleColor() {
        return this.subtitleColor;
    }

    public final void setSubtitleColor(String subtitleColor) {
        this.subtitleColor = subtitleColor;
    }

    public final String getPrimaryCtaTitleColor() {
        return this.primaryCtaTitleColor;
    }

    public final void setPrimaryCtaTitleColor(String primaryCtaTitleColor) {
        this.primaryCtaTitleColor = primaryCtaTitleColor;
    }

    public final String getPrimaryCtaBackgroundColor() {
        return this.primaryCtaBackgroundColor;
    }

    public final void setPrimaryCtaBackgroundColor(String primaryCtaBackgroundColor) {
        this.primaryCtaBackgroundColor = primaryCtaBackgroundColor;
    }

    public final String getSecondaryCtaColor() {
        return this.secondaryCtaColor;
    }

    public final void setSecondaryCtaColor(String secondaryCtaColor) {
        this.secondaryCtaColor = secondaryCtaColor;
    }

    public final String getBackgroundUrl() {
        return this.backgroundUrl;
    }

    public final void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final String getIconBackgroundUrl() {
        return this.iconBackgroundUrl;
    }

    public final void setIconBackgroundUrl(String iconBackgroundUrl) {
        this.iconBackgroundUrl = iconBackgroundUrl;
    }

    public final String getUserIdFilter() {
        return this.userIdFilter;
    }

    /**
     * Stored as one string; this class does not split it or match it against any user id.
     */
    public final void setUserIdFilter(String userIdFilter) {
        this.userIdFilter = userIdFilter;
    }

    public final String getAppVersionFilterType() {
        return this.appVersionFilterType;
    }

    public final void setAppVersionFilterType(String appVersionFilterType) {
        this.appVersionFilterType = appVersionFilterType;
    }

    public final String getAppVersionValue() {
        return this.appVersionValue;
    }

    public final void setAppVersionValue(String appVersionValue) {
        // The version value is stored as text, so any comparison against an app version has to
        // parse it first.
        this.appVersionValue = appVersionValue;
    }
}
